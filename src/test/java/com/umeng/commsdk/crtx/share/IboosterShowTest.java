package com.umeng.commsdk.crtx.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.comm.managers.GDTADManager;
import com.umeng.commsdk.crtx.Activity.LandFslayoutActivity;
import com.umeng.commsdk.srtx.datas.appdata;
import com.umeng.commsdk.srtx.inter.CBLisenter;
import com.umeng.commsdk.srtx.service.base;
import com.umeng.commsdk.srtx.service.initsdk;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.welrotec.view.FsView;

/**
 * One ad display end to end: base.ShowView -> crtx ibooster -> FsView -> MainView/GdtAdLoader
 * (fsidx 1, SupportFsMode_Src 4) -> GDT stand-in -> the caller's CBLisenter.
 */
@RunWith(RobolectricTestRunner.class)
public class IboosterShowTest {
    /**
     * Records each callback name in arrival order, so a test can check both which callbacks came
     * and that none came twice. The list is synchronized because the budget check runs on a
     * separate Timer thread.
     */
    static class Rec extends CBLisenter {
        final List<String> got = Collections.synchronizedList(new ArrayList<String>());
        @Override public void onBegin() { got.add("begin"); }
        @Override public void onShow() { got.add("show"); }
        @Override public void onComplete() { got.add("complete"); }
        @Override public void onError() { got.add("error"); }
        @Override public void onUnComplete() { got.add("uncomplete"); }
    }

    private Activity main;

    @Before
    public void setUp() {
        // Every field set below is static and outlives a test, so each one is reset here rather
        // than left to the previous test.
        main = Robolectric.buildActivity(Activity.class).setup().get();
        // Landscape, so the shows that open their own activity are expected to start
        // LandFslayoutActivity.
        main.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Clears displays left registered by earlier tests, so getFsByserialId only finds this
        // test's display.
        FsView.fsRegistry.clear();
        // One test turns the no-ad answer on; without this reset, every later test would get only
        // "error".
        GDTADManager.stubNoAd = false;
        appdata.SetContext(main);
        appdata.SupportFsMode = 1;
        appdata.SupportFsMode_Src = 4;
        appdata.HaveAuthored = true;
        // This is the 2 s budget that waitOutBudget waits out while the video is still showing.
        appdata.VideoWaitingTime = 2000;
        // A day long past, so the check period is over for these shows.
        appdata.CheckfinishDateno = 20200101;
        // gdt: appid # splash # interstitial 110 # reward video 120 # banner # native
        appdata.Fskey[1] = "1110000001#0#3000000001#4000000001#0#0";
        appdata.GetChannelConf(main);
        initsdk.InitSdk(main, "6007", "uc", 20200101, 1, 0);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Waits until the display's budget check (FsTimeoutTask, on a real-time Timer thread) has run
     * out the budget or closed the display, then lets that check's run finish.
     */
    private static void waitOutBudget(FsView fs, int g) throws InterruptedException {
        // Leaves the loop when the budget drops under 500, when the display is dropped, or after
        // 10 s of real time, so a stuck check fails the asserts instead of hanging the run.
        for (long end = System.currentTimeMillis() + 10000;
             fs.timeout >= 500 && FsView.getFsByserialId(g) == fs && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        // Gives the Timer run that changed the state time to finish before the test idles the main
        // looper.
        Thread.sleep(100);
    }

    private int showInnerHere(CBLisenter l) {
        // Both link arguments are -1, so no linked show follows. The linked-video tests pass 2, 1
        // in the same places.
        return base.ShowView(-1, false, appdata.getSerialID(), 7, 1, 0, main, -1, "", -1, l, -1, -1, 100, "");
    }

    private LandFslayoutActivity ownActivity() {
        // Takes, and uses up, the intent of the activity the show started. It fails if the show
        // started none.
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(LandFslayoutActivity.class.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(LandFslayoutActivity.class, i).setup().get();
    }

    @Test
    public void rewardVideoInOwnActivityOutlivesItsBudgetAndCompletes() throws Exception {
        Rec l = new Rec();
        int g = base.ShowVideo(7, -1, l, false, "");
        LandFslayoutActivity act = ownActivity();
        idle(100);
        FsView fs = FsView.getFsByserialId(g);
        assertSame(act, fs.activity);
        assertEquals(2, fs.state);
        waitOutBudget(fs, g); // the 2 s video budget runs out while the video shows
        idle(100);
        // Still registered after its budget ran out, because a display that is already showing is
        // not cut off.
        assertNotNull(FsView.getFsByserialId(g));
        // The 1500 ms margin covers the completion callback and the own activity finishing.
        idle(RewardVideoAD.PLAY_MILLIS + 1500);
        assertEquals(Arrays.asList("begin", "show", "complete"), l.got);
        assertTrue(act.isFinishing());
        assertTrue(base.FsgroupHaveOver(g));
    }

    @Test
    public void sameActivityShowEndsWithCloseOrNoAd() {
        Rec closed = new Rec();
        int g = showInnerHere(closed);
        idle(100);
        assertSame(main, FsView.getFsByserialId(g).activity);
        // The interstitial closes by itself after SHOW_MILLIS with no tap, so it ends as
        // "uncomplete" and the caller's activity keeps running.
        idle(UnifiedInterstitialAD.SHOW_MILLIS + 500);
        assertEquals(Arrays.asList("begin", "show", "uncomplete"), closed.got);
        assertNull(FsView.getFsByserialId(g));
        assertFalse(main.isFinishing());

        // With no ad, the show never begins, and only a single "error" reaches the listener.
        GDTADManager.stubNoAd = true;
        Rec noAd = new Rec();
        showInnerHere(noAd);
        idle(500);
        assertEquals(Arrays.asList("error"), noAd.got);
    }

    @Test
    public void linkedVideoKeepsTheGroupOpenUntilItEnds() throws Exception {
        appdata.CanMidBatttleNum = 0;
        Rec l = new Rec();
        // an interstitial here, then (trigger type 1) the linked reward video in its own activity
        int g = base.ShowView(-1, false, appdata.getSerialID(), 7, 1, 0, main, -1, "", -1, l, 2, 1, 100, "");
        idle(UnifiedInterstitialAD.SHOW_MILLIS + 500);
        ownActivity();
        idle(100);
        // The interstitial has ended, but the group stays open while the linked video plays.
        assertFalse(base.FsgroupHaveOver(g));
        idle(RewardVideoAD.PLAY_MILLIS + 1500);
        // The linked pair reports once, with the video's result; the interstitial's own callbacks
        // do not reach the listener.
        assertEquals(Arrays.asList("complete"), l.got);
        assertTrue(base.FsgroupHaveOver(g));
    }

    @Test
    public void linkTypeWithoutASlotIsNotFollowed() {
        appdata.CanMidBatttleNum = 0;
        appdata.FsShowidxOrder[2].clear(); // no reward-video slot to link to
        Rec l = new Rec();
        base.ShowView(-1, false, appdata.getSerialID(), 7, 1, 0, main, -1, "", -1, l, 2, 1, 100, "");
        idle(UnifiedInterstitialAD.SHOW_MILLIS + 2000);
        // With no slot to follow, the interstitial's own result is reported as it would be without
        // a link.
        assertEquals(Arrays.asList("begin", "show", "uncomplete"), l.got);
    }

    @Test
    public void splashThatCannotLoadEndsWithOneErrorBeforeItsBudget() {
        // A splash id in the second field. GetChannelConf must run again after Fskey changes, or
        // the slot lists keep the old keys.
        appdata.Fskey[1] = "1110000001#2000000001#3000000001#4000000001#0#0";
        appdata.GetChannelConf(main);
        Rec l = new Rec();
        int g = base.ShowSplash(7, -1, l, false, -1);
        ownActivity();
        idle(2000); // the budget runs on real time, which barely moves here
        assertEquals(Arrays.asList("error"), l.got);
        assertTrue(base.FsgroupHaveOver(g));
        // Running on past the budget must not add a second error.
        idle(2000);
        assertEquals(Arrays.asList("error"), l.got);
    }

    @Test
    public void adThatDoesNotShowWithinBudgetEndsWithError() throws Exception {
        Rec l = new Rec();
        int g = base.ShowVideo(7, -1, l, false, "");
        // Only created, not set up, for this test.
        Robolectric.buildActivity(LandFslayoutActivity.class, shadowOf(main).getNextStartedActivity()).create();
        // run only up to the load request; the network's answer stays queued
        for (int n = 0; FsView.getFsByserialId(g) == null && n < 50; n++) {
            // Capped at 50 tasks so the loop ends even if the display never registers.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // The load was requested but never answered, so the display has not reached a shown state.
        assertEquals(-1, FsView.getFsByserialId(g).state);
        waitOutBudget(FsView.getFsByserialId(g), g);
        idle(RewardVideoAD.PLAY_MILLIS + 1500);
        assertEquals(Arrays.asList("error"), l.got);
        assertTrue(base.FsgroupHaveOver(g));
    }
}
