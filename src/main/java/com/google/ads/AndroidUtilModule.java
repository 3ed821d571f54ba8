/*
 * Exposes a JavaScript-callable log method that writes the given string to the Android error log
 * between two separator lines.
 */
package com.google.ads;

import android.util.Log;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

public class AndroidUtilModule extends UniModule {
    private static final String TAG = "AndroidUtilModule";

    /**
     * Runs off the UI thread. jsCallback is accepted but never invoked, so the caller receives no
     * reply.
     */
    @UniJSMethod(uiThread = false)
    public void log(String log, UniJSCallback jsCallback) {
        Log.e(TAG, "=======================================");
        Log.e(TAG, "=====: " + log);
        Log.e(TAG, "=======================================");
    }
}
