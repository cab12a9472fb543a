package com.cs.bd.commerce.util;

import android.content.Context;
import android.util.Log;

/**
 * The ad SDK's log, and the application context it was given.
 */
public final class AdLog2 {
    public static final String TAG = "AdSdk";
    public static Context appContext;

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
