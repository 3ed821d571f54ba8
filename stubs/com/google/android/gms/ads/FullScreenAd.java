/*
 * Plain stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here):
 * the base of its interstitial and rewarded ads. Like the SDK, every answer is posted to the
 * main looper. An ad unit id of AdMob's form loads; any other fails. The first display of an ad
 * reports shown, the reward (for rewarded ads) and dismissed; a later one fails to show.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.rewarded.RewardItem;

public abstract class FullScreenAd {
    private FullScreenContentCallback mCallback;
    private boolean mShown;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        mCallback = callback;
    }

    protected static <AdT> void load(String adUnitId, AdT ad, AdLoadCallback<AdT> callback) {
        post(() -> {
            if (adUnitId.matches("ca-app-pub-\\d+/\\d+")) {
                callback.onAdLoaded(ad);
            } else {
                callback.onAdFailedToLoad(new LoadAdError("Invalid ad unit id: " + adUnitId));
            }
        });
    }

    protected void display(OnUserEarnedRewardListener rewardListener) {
        post(() -> {
            if (mShown) {
                mCallback.onAdFailedToShowFullScreenContent(new AdError("The ad has already been shown"));
                return;
            }
            mShown = true;
            mCallback.onAdShowedFullScreenContent();
            if (rewardListener != null) {
                rewardListener.onUserEarnedReward(new RewardItem(10, "coins"));
            }
            mCallback.onAdDismissedFullScreenContent();
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
