/*
 * Exposes JavaScript-callable methods to load and then show one interstitial ad, reporting each
 * step through callbacks with numeric codes. A load stores the ad in a field and attaches its
 * full-screen listener. A later show displays that ad on the current Activity. The load callback
 * gets 201 on success, 1003 on failure and 1002 for an empty unit id. The show callback is kept in
 * a field so later full-screen events reach it: 1006 when shown, 1004 on failure, 200 when
 * dismissed, plus 1005 or 1008 when showing cannot start. load must succeed before show, and the
 * ad is cleared on dismissal, so each display needs a new load.
 */
package com.google.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.google.ads.utils.CallbackUtil;
import com.google.ads.utils.LogUtil;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

public class InterstitialAds extends UniModule {
    /**
     * Holds the unit id of the most recent load. The load messages read it when the SDK calls
     * back.
     */
    private String mAdUnitId;
    /**
     * Non-null only between a successful load and the ad's dismissal, or until a failed load
     * clears it.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Set on every show call and read by the full-screen listener, so events go to the most recent
     * show caller.
     */
    private UniJSCallback mShowCallback;

    @UniJSMethod(uiThread = true)
    public void loadInterstitialAd(String adUnitId, UniJSCallback callback) {
        // An empty or null unit id is rejected with code 1002 before any request is made.
        if (TextUtils.isEmpty(adUnitId)) {
            CallbackUtil.handleCallback(callback, 1002, "adUnitId cannot be empty");
            return;
        }

        mAdUnitId = adUnitId;

        AdRequest adRequest = new AdRequest.Builder().build();
        LogUtil.e("start load google interstitial ad.");
        InterstitialAd.load(
            mUniSDKInstance.getContext(),
            mAdUnitId,
            adRequest,
            new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    String msg = "Ad for " + mAdUnitId + " was loaded";
                    LogUtil.e(msg);
                    CallbackUtil.handleCallback(callback, 201, msg);
                    // The ad must be stored before the listener is attached, because
                    // doInterstitialAdsListener dereferences this field.
                    mInterstitialAd = interstitialAd;
                    doInterstitialAdsListener();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    String error = "Ad for " + mAdUnitId + " failed to load: " + loadAdError.getMessage();

                    LogUtil.e(error);
                    CallbackUtil.handleCallback(callback, 1003, error);
                    // A failed load also drops any earlier loaded ad, so a show after this reports
                    // 1008.
                    mInterstitialAd = null;

                }
            }
        );
    }

    @UniJSMethod(uiThread = true)
    public void showInterstitialAd(UniJSCallback callback) {
        LogUtil.e("do show google interstitial ad.");
        mShowCallback = callback;
        // Showing needs an Activity. If the module's context is some other Context, the call stops
        // with 1005.
        if (!(mUniSDKInstance.getContext() instanceof Activity)) {
            CallbackUtil.handleCallback(mShowCallback, 1005, "Error, Ads cannot be displayed on the current page");
            return;
        }

        // When no ad is loaded, the call reports 1008 instead of showing.
        if (mInterstitialAd != null) {
            mInterstitialAd.show((Activity) mUniSDKInstance.getContext());
        } else {
            LogUtil.e("The interstitial ad wasn't ready yet.");
            CallbackUtil.handleCallback(mShowCallback, 1008, "The interstitial ad wasn't ready yet");
        }
    }


    /**
     * Precondition: mInterstitialAd is non-null, which is guaranteed only because it is called
     * right after assignment in onAdLoaded.
     */
    private void doInterstitialAdsListener(){
        mInterstitialAd.setFullScreenContentCallback(
            new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    String msg = "Google interstitial ad was dismissed.";
                    LogUtil.e(msg);
                    CallbackUtil.handleCallback(mShowCallback, 200, msg);
                    // Clearing the ad after dismissal forces a fresh load before the next show. A
                    // failure to show does not clear it.
                    mInterstitialAd = null;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    String errorMsg = "Google interstitial ad failed to show: " + adError.getMessage();
                    LogUtil.e(errorMsg);
                    CallbackUtil.handleCallback(mShowCallback, 1004, errorMsg);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    String msg = "Google interstitial ad was shown.";
                    LogUtil.e(msg);
                    CallbackUtil.handleCallback(mShowCallback, 1006, msg);
                }
            });
    }
}
