/*
 * Callback for the IPv6 lookup: it ignores the address and source it receives, resumes tracking by
 * calling trackUser, and logs the result.
 */
package com.cs.bd.buytracker;

import kotlin.jvm.functions.Function2;

import logging.TrackerLog;

/**
 * IPv6获取结束后继续追踪用户
 */
public final class InitDoneCallback implements Function2 {
    public final BuyTracker tracker;

    public InitDoneCallback(BuyTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        String ipv6 = (String) a;
        String source = (String) b;
        TrackerLog.log("init-done; " + tracker.trackUser());
        return null;
    }
}
