/*
 * Plain stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here):
 * the answer to an interstitial ad's load.
 */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
