/*
 * Writes the plug-in's messages to the Android error log under one tag.
 */
package com.google.ads.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "GoogleAds";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
