/*
 * Drives the ads modules against the stubbed Mobile Ads SDK under Robolectric and checks the codes
 * they reply with. Each module gets a page instance as the host would give it, one callback
 * gathers every reply in order, and the main looper is idled so that the SDK's posted answers
 * arrive.
 */
package com.google.ads;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsModulesTest {
    private static final String AD_UNIT = "ca-app-pub-3940256099942544/1033173712";
    private static final String REFUSED = "not-an-ad-unit";

    private final List<Object> replies = new ArrayList<>();
    /**
     * Collects every reply in the order it arrives; codes() casts each one to JSONObject.
     */
    private final UniJSCallback callback = replies::add;

    /**
     * Sets the page instance as the host would. With an Activity context, show can run; with an
     * Application context, show replies 1005.
     */
    private static <T extends UniModule> T onPage(T module, Context context) {
        module.mUniSDKInstance = new UniSDKInstance(context);
        return module;
    }

    private static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The stubbed SDK posts each load and display answer to the main looper, so those replies
     * arrive only when the looper is idled.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RewardAds loadedRewardAds() {
        RewardAds ads = onPage(new RewardAds(), activity());
        ads.loadRewardAd(AD_UNIT, callback);
        idle();
        return ads;
    }

    private List<Integer> codes() {
        idle();
        return replies.stream().map(r -> ((JSONObject) r).getInteger("code")).collect(Collectors.toList());
    }

    @Test
    public void startHookInitialisesTheSdkInEachProcess() {
        Application app = RuntimeEnvironment.getApplication();
        new GoogleAdsAppProxy().onCreate(app);
        new GoogleAdsAppProxy().onSubProcessCreate(app);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("MobileAds");
        // Each of the two hooks initialises the SDK once, and the stub logs one line per call.
        assertEquals(2, logs.size());
        assertEquals("Initialized the SDK for " + app.getPackageName(), logs.get(1).msg);
    }

    @Test
    public void logWritesTheTextBetweenSeparators() {
        new AndroidUtilModule().log("hello", callback);
        String line = "=======================================";
        assertEquals(asList(line, "=====: hello", line), ShadowLog.getLogsForTag("AndroidUtilModule")
                .stream().map(item -> item.msg).collect(Collectors.toList()));
        assertTrue(replies.isEmpty());
    }

    @Test
    public void interstitialShowsOnceForEachLoad() {
        InterstitialAds ads = onPage(new InterstitialAds(), activity());
        ads.loadInterstitialAd(AD_UNIT, callback);
        idle();
        ads.showInterstitialAd(callback);
        idle();
        ads.showInterstitialAd(callback);
        // The second show comes after the dismissal and gets 1008, not the stub's failed-to-show
        // answer, so the module no longer holds the ad.
        assertEquals(asList(201, 1006, 200, 1008), codes());
    }

    @Test
    public void rewardedShowSendsTheReward() {
        RewardAds ads = loadedRewardAds();
        ads.showRewardAd(callback);
        assertEquals(asList(201, 1006, 1009, 200), codes());
        // The stub grants 10 coins between shown and dismissed. The whole reply is compared, so it
        // carries no msg.
        assertEquals(JSON.parseObject("{\"rewardAmount\":10,\"rewardType\":\"coins\",\"code\":1009}"),
                replies.get(2));
    }

    @Test
    public void loadRejectsAnEmptyIdAndReportsARefusedOne() {
        InterstitialAds interstitial = onPage(new InterstitialAds(), activity());
        RewardAds rewarded = onPage(new RewardAds(), activity());
        interstitial.loadInterstitialAd("", callback);
        rewarded.loadRewardAd(null, callback);
        interstitial.loadInterstitialAd(REFUSED, callback);
        rewarded.loadRewardAd(REFUSED, callback);
        // An empty or null id gets 1002 and no further reply. A refused id gets 1003 once the
        // posted failure runs, with the id in its msg.
        assertEquals(asList(1002, 1002, 1003, 1003), codes());
        assertTrue(((JSONObject) replies.get(3)).getString("msg").startsWith("Ad for " + REFUSED));
    }

    @Test
    public void showNeedsAnActivityAndAnAdThatAFailedLoadDrops() {
        onPage(new RewardAds(), RuntimeEnvironment.getApplication()).showRewardAd(callback);
        onPage(new InterstitialAds(), RuntimeEnvironment.getApplication()).showInterstitialAd(callback);
        RewardAds ads = loadedRewardAds();
        ads.loadRewardAd(REFUSED, callback);
        idle();
        ads.showRewardAd(callback);
        // A refused reload after a successful load leaves the module with no ad, so the show gets
        // 1008 instead of displaying the earlier ad.
        assertEquals(asList(1005, 1005, 201, 1003, 1008), codes());
    }

    @Test
    public void aShowBeforeTheLastOneEndsFailsToShow() {
        RewardAds ads = loadedRewardAds();
        ads.showRewardAd(callback);
        ads.showRewardAd(callback);
        // Both shows are posted before either runs. The stub fails the second as already shown,
        // and the module reports that as 1004 after the first show's replies.
        assertEquals(asList(201, 1006, 1009, 200, 1004), codes());
    }
}
