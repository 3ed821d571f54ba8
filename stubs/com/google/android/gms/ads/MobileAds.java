/*
 * Plain stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here):
 * initialising only logs that the SDK is ready for the given context's package.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    public static void initialize(Context context) {
        Log.i("MobileAds", "Initialized the SDK for " + context.getPackageName());
    }
}
