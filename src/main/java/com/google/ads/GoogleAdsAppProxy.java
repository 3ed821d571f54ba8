/*
 * Hooks application startup so the Google Mobile Ads SDK is initialized when the main process or
 * any sub-process is created. Both hooks log and then share one init method.
 */
package com.google.ads;

import android.app.Application;

import com.google.ads.utils.LogUtil;
import com.google.android.gms.ads.MobileAds;

import io.dcloud.feature.uniapp.UniAppHookProxy;

public class GoogleAdsAppProxy implements UniAppHookProxy {
    private static final String TAG = "GoogleAdsAppProxy";

    /**
     * Sub-processes also initialize the SDK, because each process needs its own initialization.
     */
    @Override
    public void onSubProcessCreate(Application application) {
        LogUtil.e("=====: GoogleAdsAppProxy onSubProcessCreate");
        initGoogleAds(application);
    }

    @Override
    public void onCreate(Application application) {
        LogUtil.e("=====: GoogleAdsAppProxy onCreate");
        initGoogleAds(application);
    }

    /**
     * Passes the application context rather than the Application itself, so no shorter-lived
     * context is held by the SDK.
     */
    public void initGoogleAds(Application application) {
        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(application.getApplicationContext());
    }
}
