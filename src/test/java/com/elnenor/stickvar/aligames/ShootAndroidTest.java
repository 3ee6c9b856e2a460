package com.elnenor.stickvar.aligames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.os.Process;
import android.view.KeyEvent;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.preload.StubSdk;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commsdk.srtx.datas.appdata;
import com.umeng.commsdk.srtx.service.base;
import com.unity3d.player.UnityPlayer;
import com.welvolin.tools.ChannelSdk;
import com.welvolin.tools.SdkManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.welrotec.view.FsView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** The player's side: launching, the Back key, the permission answer, the ad-free screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class ShootAndroidTest {
    private final List<String> uc = new ArrayList<>();
    private final SDKEventReceiver ucEvents = new SDKEventReceiver() {
        @Subscribe(event = 4)
        private void onLogin(String sid) { uc.add("login"); }

        @Subscribe(event = 15)
        private void onExit(String msg) { uc.add("exit"); }

        @Subscribe(event = 16)
        private void onExitCanceled(String msg) { uc.add("stay"); }
    };

    @After
    public void tearDown() {
        // These static settings are changed by some cases and reset here, so the next case starts
        // with StrongCheckType 0 and languageid 1.
        UCGameSdk.defaultSdk().unregisterSDKEventReceiver(ucEvents);
        StubSdk.setExitCancel(false);
        appdata.StrongCheckType = 0;
        ShadowProcess.clearKilledProcesses();
        SdkManager.languageid = 1;
    }

    @Test
    public void startShowsTheNoticeThenTheUnityViewWithSdksUp() throws Exception {
        // Registered before launch so the login made during start is caught.
        UCGameSdk.defaultSdk().registerSDKEventReceiver(ucEvents);
        ActivityController<shootAndroid> launch = Game.launch();
        final shootAndroid game = launch.get();
        String notice = String.join("\n", Game.texts(game.getWindow().getDecorView()));
        assertTrue(notice, notice.startsWith("《健康游戏忠告》\n抵制不良游戏 拒绝盗版游戏"));
        assertTrue(notice, notice.contains("游戏名称 火柴人战争") && notice.contains("著作权人 示例甲工作室"));

        assertTrue(Game.runUntil(() -> game.findViewById(R.id.belrevia_common_authortext) == null, 10000));
        Game.run(300);
        assertTrue(SdkManager.SdkInitFinished);
        assertNull(game.findViewById(R.id.belrevia_loadingwait_icon));
        // Once the Unity view is up, no visible text is left in the window.
        assertEquals(Arrays.asList(), Game.texts(game.getWindow().getDecorView()));
        // Login happens exactly once during start.
        assertEquals(Arrays.asList("login"), uc);
        assertEquals("stickmanwar_uc", UMConfigure.channel);

        UnityPlayer player = (UnityPlayer) game.rootvg;
        assertFalse(player.paused);
        // Pause and resume of the activity must reach the Unity player.
        launch.pause();
        assertTrue(player.paused);
        launch.resume();
        assertFalse(player.paused);
    }

    @Test
    public void backUnderSupervisionAsksTheChannelAndLeavesOnConfirm() throws Exception {
        shootAndroid game = startLoggedIn();
        // A welcome activity is created so the case can check that leaving finishes it as well.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // With StrongCheckType 1, Back goes to the channel's exit. With 0, as in the next case,
        // Back leads to no exit event.
        appdata.StrongCheckType = 1;
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Game.run(100);
        assertEquals(Arrays.asList("login", "exit"), uc);
        assertTrue(game.isFinishing() && welcome.isFinishing());
        // The process kill is recorded by ShadowProcess and cleared in tearDown.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void backStaysWhenThePlayerCancelsOrNothingIsSupervised() throws Exception {
        shootAndroid game = startLoggedIn();
        game.onBackPressed();
        Game.run(100);
        assertEquals(Arrays.asList("login"), uc);
        appdata.StrongCheckType = 1;
        // Makes the channel answer the exit with event 16, so the game stays.
        StubSdk.setExitCancel(true);
        game.onBackPressed();
        Game.run(100);
        assertEquals(Arrays.asList("login", "stay"), uc);
        assertFalse(game.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    private shootAndroid startLoggedIn() throws Exception {
        UCGameSdk.defaultSdk().registerSDKEventReceiver(ucEvents);
        shootAndroid game = Game.start();
        assertTrue(Game.runUntil(() -> uc.contains("login"), 5000));
        return game;
    }

    @Test
    public void permissionAnswersMarkTheirDigitAndAreKept() throws Exception {
        shootAndroid game = Game.start();
        // Both answers, granted and denied, set their digit to 0: "9999" becomes "0990".
        appdata.PerState = "9999";
        game.onRequestPermissionsResult(99999, new String[]{Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{0, -1});
        assertEquals("0990", appdata.PerState);
        // The answer is also stored under "perstate".
        assertEquals("0990", ChannelSdk.getDBValue(game, "perstate"));
        // Under request code 1 the answer leaves PerState as it was.
        game.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
        assertEquals("0990", appdata.PerState);
    }

    @Test
    public void splashOverAndLoginFinishedFromTheGame() throws Exception {
        ActivityController<shootAndroid> launch = Game.launch();
        shootAndroid game = launch.get();
        assertNotNull(game.findViewById(R.id.belrevia_loadingwait_icon));
        // SplashOver returns true while the wait icon is still up. The icon goes only once the
        // main looper has run.
        assertTrue(SdkManager.SplashOver());
        Game.run(50);
        assertNull(game.findViewById(R.id.belrevia_loadingwait_icon));
        // LoginFinish_unity(1) moves WelcomeState to 2.
        SdkManager.LoginFinish_unity(1);
        assertEquals(2, SdkManager.WelcomeState);
    }

    @Test
    public void splashOverHidesTheSplashAlsoWhenOverlaysGoOnTheContentView() throws Exception {
        // Language 2 is the case where overlays go on the content view. tearDown sets it back to
        // 1.
        SdkManager.languageid = 2;
        shootAndroid game = Game.launch().get();
        assertNotNull(game.findViewById(R.id.belrevia_loadingwait_icon));
        assertTrue(SdkManager.SplashOver());
        Game.run(50);
        assertNull(game.findViewById(R.id.belrevia_loadingwait_icon));
    }

    @Test
    public void adFreeScreenShowsScoresAndEachButtonStartsAnAdOnItsCooldown() throws Exception {
        shootAndroid game = Game.start();
        FsFreeActivity free = openAdFreeScreen(game);
        List<String> texts = Game.texts(free.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList(
                "只要" + appdata.FsScoreOfNoShow + "积分,已积" + appdata.GetFsTotalScore() + "积分", "5积分", "10积分")));
        // The registry keys are taken before the click, so the ad this click starts is found by
        // difference.
        Set<Integer> shows = new HashSet<>(FsView.fsRegistry.keySet());
        int score = appdata.GetFsTotalScore();
        free.findViewById(R.id.belrevia_fsfree01_btn).performClick();
        assertTrue(free.isFinishing());
        Game.run(300);
        // The ad screen is started as an activity, and the system's part of bringing it up is
        // played here.
        Activity land = Game.launchStarted(game);
        Game.run(300);
        Set<Integer> started = new HashSet<>(FsView.fsRegistry.keySet());
        started.removeAll(shows);
        // Exactly one ad must have been started by the click.
        assertEquals(1, started.size());
        int serial = started.iterator().next();
        int points = base.GetSerialObj(serial).getInt("scorenum");
        assertTrue(points > 0);

        // the player taps the ad: Unity gets the reward and the screen comes back with the points
        Game.find(land.getWindow().getDecorView(), NativeExpressADView.class).getChildAt(0).performClick();
        assertTrue(Game.runUntil(() -> !Game.unity("DoFsCallBack").isEmpty(), 5000));
        // The reward reaches Unity as "999#", the ad's serial, then "##1".
        assertEquals(Arrays.asList("999#" + serial + "##1"), Game.unity("DoFsCallBack"));
        Game.run(300);
        FsFreeActivity again = (FsFreeActivity) Game.launchStarted(game);
        assertTrue(Game.texts(again.getWindow().getDecorView()).contains(
                "只要" + appdata.FsScoreOfNoShow + "积分,已积" + (score + points) + "积分"));
        again.findViewById(R.id.belrevia_fsfree01_btn).performClick();
        // The same button pressed again within its cooldown keeps the screen open.
        assertFalse(again.isFinishing());
        Game.run(50);
        // The seconds left depend on how much real time passed since the first press, so a small
        // range is accepted.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().matches("请等待 7[0-5] 秒即可使用..."));
    }

    private static FsFreeActivity openAdFreeScreen(shootAndroid game) throws Exception {
        // The free-package screen must be started before the first of the game's started
        // activities is taken.
        assertTrue(SdkManager.AddFsFreePackage());
        Game.run(50);
        return (FsFreeActivity) Game.launchStarted(game);
    }
}
