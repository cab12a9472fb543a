/*
 * Implements ViewBinding with a single getRoot override that returns null and keeps no view state.
 */
package com.ql.xy.camera.oldFace.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ActivityYoungAgingBinding implements ViewBinding {
    @Override
    public View getRoot() {
        return null;
    }
}
