/*
 * Exposes JavaScript-callable methods to load and then show one rewarded ad, mirroring the
 * interstitial module with an extra reward event. A load stores the ad and attaches its
 * full-screen listener once. Each show stores the caller's callback in a field and passes a
 * per-show reward listener. The load callback gets 201, 1003 or 1002. The show callback can
 * receive 1006 when shown, a JSON object with code 1009 and the reward when earned, 200 when
 * dismissed, and 1004, 1005 or 1008 on failure. Dismissal clears the ad, so load must run again
 * before the next show.
 */
package com.google.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.google.ads.utils.CallbackUtil;
import com.google.ads.utils.LogUtil;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

public class RewardAds extends UniModule {
    /**
     * Holds the unit id of the latest load. The success and failure messages read it when the SDK
     * responds.
     */
    private String mAdUnitId;
    /**
     * Non-null only after a successful load and before dismissal or a failed reload.
     */
    private RewardedAd mRewardedAd;
    /**
     * Shared by the reward listener and the full-screen listener, so every event of one display
     * goes to the callback from the latest show call.
     */
    private UniJSCallback mShowCallback;

    @UniJSMethod(uiThread = true)
    public void loadRewardAd(String adUnitId, UniJSCallback callback) {
        // Rejects an empty or null unit id with code 1002 without starting a request.
        if (TextUtils.isEmpty(adUnitId)) {
            CallbackUtil.handleCallback(callback, 1002, "adUnitId cannot be empty");
            return;
        }

        mAdUnitId = adUnitId;

        AdRequest adRequest = new AdRequest.Builder().build();
        LogUtil.e("start load google reward ad.");
        RewardedAd.load(
            mUniSDKInstance.getContext(),
            mAdUnitId,
            adRequest,
            new RewardedAdLoadCallback() {
                @Override
                public void onAdLoaded(RewardedAd rewardedAd) {
                    String msg = "Ad for " + mAdUnitId + " was loaded";
                    LogUtil.e(msg);
                    CallbackUtil.handleCallback(callback, 201, msg);
                    // The ad is assigned before doRewardAdsListener runs, because that method
                    // calls through this field.
                    mRewardedAd = rewardedAd;
                    doRewardAdsListener();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    String error = "Ad for " + mAdUnitId + " failed to load: " + loadAdError.getMessage();

                    LogUtil.e(error);
                    CallbackUtil.handleCallback(callback, 1003, error);
                    // A failed load discards any previously loaded ad, so show then reports 1008.
                    mRewardedAd = null;

                }
            }
        );
    }

    @UniJSMethod(uiThread = true)
    public void showRewardAd(UniJSCallback callback) {
        LogUtil.e("do show google reward ad.");
        mShowCallback = callback;
        // RewardedAd.show needs an Activity. Any other context ends the call with code 1005.
        if (!(mUniSDKInstance.getContext() instanceof Activity)) {
            CallbackUtil.handleCallback(mShowCallback, 1005, "Error, Ads cannot be displayed on the current page");
            return;
        }

        if (mRewardedAd != null) {
            // The reward listener is created per show call, while the full-screen listener was
            // attached once at load.
            mRewardedAd.show((Activity) mUniSDKInstance.getContext(), new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    LogUtil.e("The user earned the reward.");
                    int rewardAmount = rewardItem.getAmount();
                    String rewardType = rewardItem.getType();

                    LogUtil.e("rewardAmount: " + rewardAmount);
                    LogUtil.e("rewardType: " + rewardType);

                    // Unlike the other events, this reply is a JSON object rather than a code and
                    // message. For example, an amount of 10 of type "coins" sends
                    // {"rewardAmount":10,"rewardType":"coins","code":1009}.
                    JSONObject res = new JSONObject();
                    res.put("rewardAmount", rewardAmount);
                    res.put("rewardType", rewardType);
                    res.put("code", 1009);
                    CallbackUtil.handleCallback(mShowCallback, res);
                }
            });
        } else {
            LogUtil.e("The rewarded ad wasn't ready yet.");
            CallbackUtil.handleCallback(mShowCallback, 1008, "The rewarded ad wasn't ready yet");
        }
    }


    /**
     * Precondition: mRewardedAd is non-null, which holds because it is called only right after
     * assignment in onAdLoaded.
     */
    private void doRewardAdsListener(){
        mRewardedAd.setFullScreenContentCallback(
            new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    String msg = "Google reward ad was dismissed.";
                    LogUtil.e(msg);
                    CallbackUtil.handleCallback(mShowCallback, 200, msg);
                    // Dropping the ad after dismissal means a second showRewardAd without a new
                    // load reports 1008.
                    mRewardedAd = null;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    String errorMsg = "Google reward ad failed to show: " + adError.getMessage();
                    LogUtil.e(errorMsg);
                    // A show failure leaves mRewardedAd set, so a later show tries the same ad
                    // again.
                    CallbackUtil.handleCallback(mShowCallback, 1004, errorMsg);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    String msg = "Google reward ad was shown.";
                    LogUtil.e(msg);
                    CallbackUtil.handleCallback(mShowCallback, 1006, msg);
                }
            });
    }
}
