package cn.alletia.nga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import cn.alletia.nga.ad.NGAdBase;
import cn.alletia.nga.ad.NGExpressAd;
import cn.alletia.nga.ad.NGFullScreenVideoAd;
import cn.alletia.nga.ad.NGRewardVideoAd;
import cn.alletia.nga.config.AdPlacement;
import cn.alletia.nga.config.NGAdConfig;
import cn.alletia.nga.config.NGAdConstant;
import cn.alletia.nga.inner.CsjAdLoader;
import cn.alletia.nga.inner.HttpClient;
import cn.alletia.nga.inner.NetworkClient;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * NGAdSdk against the local config service and the CSJ stand-in, with listeners shaped as UcFs's.
 */
@RunWith(RobolectricTestRunner.class)
public class NGAdSdkTest {
    // Fskey[0] of SdkManager: the NG app id and its reward, interstitial and banner positions.
    private static final String APP = "1000008068";
    private static final String REWARD = "1720677431784", INTER = "1720677476219", BANNER = "1720677389918";

    /**
     * Every callback appends here, and the cases compare the whole list, so the order of delivery
     * is part of what is asserted.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Each case points the network client at a freshly started local server; tearDown clears
        // the property so the next case begins without a host.
        System.setProperty(NetworkClient.HOST_PROPERTY, LocalServer.start().url());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty(NetworkClient.HOST_PROPERTY);
    }

    /** Runs the main looper until n events arrived (the config fetch answers from its own thread). */
    private void await(int n) throws InterruptedException {
        // The cap of 1000 rounds at 5 ms is about 5 s. It returns without failing, so the
        // assertion afterwards reports whatever did arrive.
        for (int i = 0; i < 1000 && events.size() < n; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // One more idle after the count is reached delivers anything already queued, so an
        // unexpected extra event still shows up in an exact-list assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private NGAdSdk.Callback record(final String what) {
        return new NGAdSdk.Callback() {
            @Override
            public void success() {
                events.add(what + " ok");
            }

            @Override
            public void fail(int code, String msg) {
                events.add(what + " fail " + code);
            }
        };
    }

    /** As UcFs.initSdk: init, and start on success. */
    private void init() throws InterruptedException {
        NGAdConfig config = new NGAdConfig.Builder().setAppId(APP).setAppName("stickman").build();
        final NGAdSdk.Callback initResult = record("init");
        NGAdSdk.init(activity.getApplication().getBaseContext(), config, new NGAdSdk.Callback() {
            @Override
            public void success() {
                initResult.success();
                // start is only reached after init succeeded. On an init failure no "start" event
                // comes, and the await below waits out its full cap.
                NGAdSdk.start(record("start"));
            }

            @Override
            public void fail(int code, String msg) {
                initResult.fail(code, msg);
            }
        });
        // Waits for two more events: the init result and the start result.
        await(events.size() + 2);
    }

    private static AdPlacement placement(String pos) {
        return new AdPlacement.Builder().setCodeId(pos).setOrientation(2).build();
    }

    private void loadReward(String pos) {
        NGAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(placement(pos), new NGAdBase.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                events.add("error");
            }

            @Override
            public void onRewardVideoAdLoad(NGRewardVideoAd ad) {
                events.add("load");
                ad.setRewardAdInteractionListener(new NGRewardVideoAd.RewardAdInteractionListener() {
                    @Override public void onAdShow() { events.add("show"); }
                    @Override public void onAdVideoBarClick() { events.add("click"); }
                    @Override public void onAdClose() { events.add("close"); }
                    @Override public void onVideoComplete() { events.add("complete"); }
                    @Override public void onVideoError() { events.add("video error"); }
                    @Override public void onRewardArrived(boolean valid, int type, Bundle extra) { events.add("reward " + valid); }
                    @Override public void onSkippedVideo() { events.add("skip"); }
                });
                // Show is called inside the load callback, yet the reward case expects "cached"
                // before "show".
                ad.showRewardVideoAd(activity);
            }

            @Override
            public void onRewardVideoCached(NGRewardVideoAd ad) {
                events.add("cached");
            }
        });
    }

    @Test
    public void initFetchesConfigAndStartsCsj_failsWithoutHost_keepsGoodConfig() throws Exception {
        init();
        assertEquals(Arrays.asList("init ok", "start ok"), events);

        events.clear();
        // Without the host property the config fetch cannot be made, and the re-init must report
        // -20.
        System.clearProperty(NetworkClient.HOST_PROPERTY);
        NGAdSdk.init(activity, new NGAdConfig.Builder().setAppId(APP).build(), record("init"));
        await(1);
        assertEquals(Arrays.asList("init fail -20"), events);

        // The failed re-init must not wipe the mapping of the good one.
        events.clear();
        // The position mapped by the first, successful init must still load after the failed
        // re-init.
        loadReward(REWARD);
        await(1);
        assertEquals("load", events.get(0));
    }

    @Test
    public void rewardVideoLoadsShowsRewardsAndClosesInOrder() throws Exception {
        init();
        events.clear();
        loadReward(REWARD);
        await(6);
        assertEquals(Arrays.asList("load", "cached", "show", "complete", "reward true", "close"), events);
    }

    @Test
    public void fullScreenAndBannerLoadsReachTheirListeners() throws Exception {
        init();
        events.clear();
        NGAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(placement(INTER), new NGAdBase.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                events.add("error");
            }

            @Override
            public void onFullScreenVideoAdLoad(NGFullScreenVideoAd ad) {
                events.add("full load");
                ad.setFullScreenVideoAdInteractionListener(new NGFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override public void onAdShow() { events.add("full show"); }
                    @Override public void onVideoComplete() { }
                    @Override public void onAdVideoBarClick() { }
                    @Override public void onAdClose() { events.add("full close"); }
                    @Override public void onSkippedVideo() { }
                });
                ad.showFullScreenVideoAd(activity);
            }

            @Override
            public void onFullScreenVideoCached(NGFullScreenVideoAd ad) {
            }
        });
        // Three events: full load, full show, full close.
        await(3);

        NGAdSdk.getAdManager().createAdNative(activity).loadBannerExpressAd(placement(BANNER), new NGAdBase.ExpressAdListener() {
            @Override
            public void onError(int code, String msg) {
                events.add("error");
            }

            @Override
            public void onExpressAdLoad(List<NGExpressAd> ads) {
                events.add("banner " + ads.size());
                ads.get(0).setExpressInteractionListener(new NGExpressAd.ExpressAdInteractionListener() {
                    @Override public void onAdClicked(View view, int type) { events.add("banner click"); }
                    @Override public void onAdShow(View view, int type) { events.add("banner show"); }
                });
                ((ViewGroup) activity.findViewById(android.R.id.content)).addView(ads.get(0).getExpressAdView());
            }
        });
        await(5);
        assertEquals(Arrays.asList("full load", "full show", "full close", "banner 1", "banner show"), events);
    }

    @Test
    public void loadOfAPositionTheConfigDoesNotMapFailsThroughOnError() throws Exception {
        init();
        events.clear();
        // "999" is not among the positions in the fetched config; the failure must reach onError,
        // not throw.
        loadReward("999");
        await(1);
        assertEquals(Arrays.asList("error"), events);
    }

    /**
     * The CSJ network as it hands over ads before their display: no show eCPM yet. A load answers
     * at once with one ad, and a show call on it is recorded.
     */
    private TTAdNative csjBeforeDisplay() {
        ClassLoader loader = getClass().getClassLoader();
        // One object serves as both ad types and as its own mediation manager. Every other call
        // returns null, which is how an ad that has no show eCPM yet looks.
        final Object ad = Proxy.newProxyInstance(loader, new Class<?>[]{TTRewardVideoAd.class, TTFullScreenVideoAd.class, MediationBaseManager.class},
                (self, method, args) -> {
                    // getMediationManager hands back the same proxy, so mediation queries on the
                    // ad land here too.
                    if (method.getName().equals("getMediationManager")) return self;
                    if (method.getName().startsWith("show")) events.add(method.getName());
                    return null;
                });
        return (TTAdNative) Proxy.newProxyInstance(loader, new Class<?>[]{TTAdNative.class}, (self, method, args) -> {
            // args[1] is the load listener. The ad is delivered inside the load call itself, so
            // the case below can assert without waiting.
            if (args[1] instanceof TTAdNative.RewardVideoAdListener) ((TTAdNative.RewardVideoAdListener) args[1]).onRewardVideoAdLoad((TTRewardVideoAd) ad);
            if (args[1] instanceof TTAdNative.FullScreenVideoAdListener) ((TTAdNative.FullScreenVideoAdListener) args[1]).onFullScreenVideoAdLoad((TTFullScreenVideoAd) ad);
            return null;
        });
    }

    @Test
    public void adsLoadAndShowBeforeTheNetworkKnowsTheirShowEcpm() throws Exception {
        init();
        events.clear();
        // The loader is built straight around the proxy network instead of coming from the manager
        // that init sets up.
        NGAdBase csj = new CsjAdLoader(csjBeforeDisplay());
        csj.loadRewardVideoAd(placement(REWARD), new NGAdBase.RewardVideoAdListener() {
            @Override public void onError(int code, String msg) { events.add("error"); }
            @Override public void onRewardVideoCached(NGRewardVideoAd ad) { }

            @Override
            public void onRewardVideoAdLoad(NGRewardVideoAd ad) {
                ad.showRewardVideoAd(activity);
                // Both show overloads must reach the network's show method, so "showRewardVideoAd"
                // appears twice.
                ad.showRewardVideoAd(activity, NGAdConstant.RitScenes.CUSTOMIZE_SCENES, "level");
            }
        });
        csj.loadFullScreenVideoAd(placement(INTER), new NGAdBase.FullScreenVideoAdListener() {
            @Override public void onError(int code, String msg) { events.add("error"); }
            @Override public void onFullScreenVideoAdLoad(NGFullScreenVideoAd ad) { ad.showFullScreenVideoAd(activity); }
            @Override public void onFullScreenVideoCached(NGFullScreenVideoAd ad) { }
        });
        assertEquals(Arrays.asList("showRewardVideoAd", "showRewardVideoAd", "showFullScreenVideoAd"), events);
    }

    @Test
    public void aFailedRequestAfterAnAnsweredOneOnTheSameClientIsANetworkFailure() throws Exception {
        init();
        // The client first gets an answer, so the failure below happens on a client that has
        // already succeeded once.
        HttpClient client = new HttpClient().setUrl(LocalServer.start().url() + "/probe");
        assertFalse(client.sendSafely(new byte[0]).isError());

        // Port 0 takes a free loopback port. Closing the socket leaves that port with nothing
        // listening, so the connect is refused.
        ServerSocket closed = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
        closed.close();
        // -11 would say the request was cancelled
        assertEquals(-5, client.setUrl("http://127.0.0.1:" + closed.getLocalPort() + "/").sendSafely(new byte[0]).getCode());
    }
}
