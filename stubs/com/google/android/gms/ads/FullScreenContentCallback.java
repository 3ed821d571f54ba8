/*
 * Plain stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here):
 * the events of a full-screen ad's display.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
