package com.obvodor.footballtracker.analytics;

import android.util.Log;

/**
 * Records usage events. No analytics service is available, so each event is written to the log.
 */
public final class AnalyticsHelper {

    private static final String TAG = "Analytics";

    private AnalyticsHelper() {
    }

    public static void recordShare(String url) {
        Log.i(TAG, "share " + url);
    }

    public static void logContentView(String contentName) {
        Log.i(TAG, "content view " + contentName);
    }

    public static void recordSignIn(String source, boolean success) {
        Log.i(TAG, "sign in " + source + (success ? " succeeded" : " failed"));
    }
}
