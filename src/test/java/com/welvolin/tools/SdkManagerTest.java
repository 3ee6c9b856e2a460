package com.welvolin.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.preload.StubSdk;

import com.belrevia.autolayout.library.R;
import com.belrevia.autolayout.RewardLayout.init.Lays;
import com.belrevia.autolayout.RewardLayout.interfaces.CKLisenter;
import com.elnenor.stickvar.aligames.Game;
import com.elnenor.stickvar.aligames.WelcomeActivity;
import com.elnenor.stickvar.aligames.shootAndroid;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.umeng.commsdk.crtx.Activity.LandFslayoutActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commsdk.srtx.datas.appdata;
import com.umeng.commsdk.srtx.utils.Uandroid;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.fs.rules.RewardStateGate;
import app.welrotec.view.FsView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The Unity scripts' side: the public static methods of SdkManager and ChannelSdk, on a started game. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class SdkManagerTest {
    private shootAndroid game;

    @Before
    public void setUp() throws Exception {
        // Starts a new game for every test, so no displays or activities carry over.
        game = Game.start();
    }

    @After
    public void tearDown() {
        StubSdk.setPaid(false);
        SdkManager.IsAdult = true;
        SdkManager.IsloginUser = true;
        appdata.StrongCheckType = 0;
    }

    private void play(final int serial, final String want) throws Exception {
        // Ads may open their own activities, so started activities are launched on every pass
        // until Unity gets a callback, for at most 20 s.
        Game.runUntil(() -> {
            Game.launchStarted(game);
            return Game.unity("DoFsCallBack").size() > 0;
        }, 20000);
        // Runs 1.5 s longer so that a second, unwanted callback would show up in the assert.
        Game.run(1500);
        assertEquals(Arrays.asList(want.replace("#S#", "#" + serial + "#")), Game.unity("DoFsCallBack"));
    }

    @Test
    public void rewardVideoAndInterstitialReportTheirResultToUnity() throws Exception {
        // Callbacks read "type#serial#rewardcode#result", and the result is 1 only for a completed
        // reward; #S# stands for the serial.
        int serial = SdkManager.ShowAdv(2, 2, 0, 0, "f10020|20|1|看完视频领20钻|0", 0, -1, -1, 0, "");
        assertTrue(serial > 0);
        Game.run(100);
        assertTrue(Game.launchStarted(game) instanceof LandFslayoutActivity);
        play(serial, "2#S#f10020#1");

        // an interstitial the player closes without a tap ends unrewarded
        UnityPlayer.sentMessages.clear();
        int interstitial = SdkManager.ShowAdv(6, 1, 0, 1, "", 0, -1, -1, 0, "");
        assertTrue(Game.runUntil(() -> Game.find(game.getWindow().getDecorView(), NativeExpressADView.class) != null, 5000));
        // Gives the view time to be laid out, so its size is nonzero.
        Game.run(100);
        NativeExpressADView ad = Game.find(game.getWindow().getDecorView(), NativeExpressADView.class);
        assertTrue(ad.isShown() && ad.getWidth() > 0 && ad.getHeight() > 0);
        ad.getChildAt(1).performClick();
        assertTrue(Game.runUntil(() -> !Game.unity("DoFsCallBack").isEmpty(), 5000));
        assertEquals(Arrays.asList("6#" + interstitial + "##-1"), Game.unity("DoFsCallBack"));
    }

    @Test
    public void showThatCannotStartReachesUnityOnce() throws Exception {
        // Place 77 is unregistered, so the show returns -1 but still reports once to Unity, under
        // a new serial.
        assertEquals(-1, SdkManager.ShowAdv(5, 3, 0, 77, "", 0, -1, -1, 0, ""));
        Game.run(300);
        assertEquals(1, Game.unity("DoFsCallBack").size());
        assertTrue(Game.unity("DoFsCallBack").get(0), Game.unity("DoFsCallBack").get(0).matches("5#\\d+##-1"));
    }

    @Test
    public void channelsWithoutAnAdSdkEndTheirSlotAtOnce() throws Exception {
        appdata.Channelid = "oppo";
        // The channel is static, so finally puts it back even when the assert fails.
        try {
            int serial = SdkManager.ShowAdv(2, 2, 0, 0, "f10020|20|1|x|0", 0, -1, -1, 0, "");
            play(serial, "2#S#f10020#-1");
        } finally {
            appdata.Channelid = "uc";
        }
    }

    @Test
    public void egretAdsAreThrottled() throws Exception {
        int shows = FsView.fsRegistry.size();
        EgretInterface.ShowAdv(1);
        Game.run(300);
        assertEquals(shows + 1, FsView.fsRegistry.size());
        // A second call right after the first must not add another display.
        EgretInterface.ShowAdv(1);
        Game.run(300);
        assertEquals(shows + 1, FsView.fsRegistry.size());
    }

    @Test
    public void closingAnAdRemovesItsViewsAndEndsItsGroup() throws Exception {
        ViewGroup content = game.findViewById(android.R.id.content);
        int views = content.getChildCount();
        int serial = SdkManager.ShowAdv(3, 3, 0, 2, "", 0, -1, -1, 0, FsBase.GetStandBannerRLpara(2));
        Game.run(1500);
        assertEquals(views + 1, content.getChildCount());
        assertFalse(SdkManager.FsgroupHaveOver(serial));
        // the arrow's centre for place 2 (centred across, at the bottom) is moved up
        int[] place = appdata.GetBannerPara(2);
        // The arrow sits half a sixth-ish of the banner width above the place. For example, width
        // 630 gives 630 / 6.3 / 2 = 50, so it is 50 px up.
        assertArrayEquals(new int[]{place[2], place[3] - (int) Math.ceil(appdata.GetStandBannerWidth() / 6.3f / 2)},
                SdkManager.GetIconCenterVect2(serial, 40, 40));
        // Closing removes the banner view, ends the group and sends a -1 result to Unity.
        SdkManager.CloseAdv(serial, 3);
        Game.run(1500);
        assertEquals(views, content.getChildCount());
        assertTrue(SdkManager.FsgroupHaveOver(serial));
        assertEquals(Arrays.asList("3#" + serial + "##-1"), Game.unity("DoFsCallBack"));
    }

    @Test
    public void purchaseIsUnpaidUnlessTheBillingSaysPaid() throws Exception {
        SdkManager.ShowPurchase(12, "1", -1, "");
        Game.run(300);
        StubSdk.setPaid(true);
        SdkManager.ShowPurchase(12, "3", -1, "");
        Game.run(300);
        // The billing stub answers -1 until it is set to paid, and then answers 1.
        assertEquals(Arrays.asList("12#1#-1", "12#3#1"), Game.unity("SavePurchaseData"));
    }

    @Test
    public void purchaseWhosePayCallThrowsIsAnsweredUnpaid() throws Exception {
        // the channel's pay call throws while its SDK is not initialised
        Field state = UCGameSdk.class.getDeclaredField("state");
        state.setAccessible(true);
        Object inited = state.get(UCGameSdk.defaultSdk());
        // The field's enum type is only known at runtime, hence the raw Class for Enum.valueOf.
        state.set(UCGameSdk.defaultSdk(), Enum.valueOf((Class) state.getType(), "IDLE"));
        try {
            SdkManager.ShowPurchase(12, "1", -1, "");
            Game.run(300);
        } finally {
            // Restores the initialised state so that later tests can still pay.
            state.set(UCGameSdk.defaultSdk(), inited);
        }
        assertEquals(Arrays.asList("12#1#-1"), Game.unity("SavePurchaseData"));
    }

    @Test
    public void minorsOverTheLimitGetTheWarningInsteadOfThePayment() throws Exception {
        SdkManager.IsAdult = false;
        // For a minor, this purchase is over the limit: the warning shows and nothing is saved.
        // The later "1" is still paid normally.
        SdkManager.ShowPurchase(12, "9", -1, "");
        Game.run(300);
        assertEquals(Arrays.asList(), Game.unity("SavePurchaseData"));
        TextView tip = game.findViewById(R.id.youngman_content);
        assertTrue(tip.getText().toString().startsWith("根据国家对未成年人游戏消费限额要求"));
        game.findViewById(R.id.young_btn).performClick();
        assertNull(game.findViewById(R.id.youngman_content));
        SdkManager.ShowPurchase(12, "1", -1, "");
        Game.run(300);
        assertEquals(Arrays.asList("12#1#-1"), Game.unity("SavePurchaseData"));
    }

    @Test
    public void rewardCodesFromTheGameShowInTheListAndReportClicks() {
        ChannelSdk.AddCashRewardcodeInfo(31, "宝石礼包", "60宝石", 6, 1);
        ChannelSdk.AddVideoRewardcodeInfo(32, "看视频", "5宝石", 3, 0);
        final List<String> got = new ArrayList<>();
        Lays.ShowRewardList(game, "31,32", new CKLisenter() {
            @Override public void onClick(int code) { got.add("click" + code); }
            @Override public void onRewardEnd(int code, int isSuc) { }
        }, () -> got.add("cancel"));
        ExpandableListAdapter list = ((ExpandableListView) game.findViewById(R.id.elv_collocation)).getExpandableListAdapter();
        assertEquals(2, list.getGroupCount());
        View row = list.getGroupView(0, true, null, null);
        assertEquals("宝石礼包", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.findViewById(R.id.btn_action).performClick();
        game.findViewById(R.id.iv_back).performClick();
        assertEquals(Arrays.asList("click31", "cancel"), got);
        // The records are static, so these codes are removed to keep them out of other tests.
        RewardStateGate.records.keySet().removeAll(Arrays.asList(31, 32));
    }

    @Test
    public void antiAddictionTipsAndOverlays() throws Exception {
        SdkManager.IsloginUser = false;
        // Not logged in, but with no forced check the tip is empty.
        assertEquals("", SdkManager.GetCheckPlayDurationTip());
        appdata.StrongCheckType = 1;
        assertEquals("根据健康系统限制,由于您是未登录用户,请退出重新登录才能玩...", SdkManager.GetCheckPlayDurationTip());
        // This text opens no overlay; the duration tip below does.
        SdkManager.ShowPlayWarningTip(false, "短提示");
        Game.run(50);
        assertNull(game.findViewById(R.id.youngman_content));
        SdkManager.ShowPlayWarningTip(false, SdkManager.GetCheckPlayDurationTip());
        Game.run(50);
        assertEquals("根据健康系统限制,由于您是未登录用户,请退出重新登录才能玩...",
                ((TextView) game.findViewById(R.id.youngman_content)).getText().toString());
        game.findViewById(R.id.young_btn).performClick();
        assertNull(game.findViewById(R.id.youngman_content));

        SdkManager.ShowReloginView();
        Game.run(50);
        View relogin = game.findViewById(com.elnenor.stickvar.aligames.R.id.relogin_btn);
        relogin.performClick();
        assertNull(game.findViewById(com.elnenor.stickvar.aligames.R.id.relogin_btn));
    }

    @Test
    public void queriesAnswerFromTheChannelSettings() {
        SdkManager.ServerGiftState = 0;
        assertEquals("uc#0#1#0#1#0#0#1##0#0#1#0.0#0#0#0#0", SdkManager.GetChannelState());
        assertEquals("2024.1.5#2024年7月版本#修复了大家反馈的bug", SdkManager.GetNewVersionInfo());
        assertEquals(WelcomeActivity.privacytext, SdkManager.GetPrivacyInfo(0));
        assertTrue(SdkManager.GetPrivacyInfo(3).startsWith("为保障火柴人战争游戏App的稳定运行"));
        assertEquals("暂无信息", SdkManager.GetPrivacyInfo(4));
        assertEquals("一袋宝石", SdkManager.GetPayname("1"));
        assertEquals(98, SdkManager.GetPayprice("3"));
        // Unknown codes and places give neutral answers: price 0, scale 1, and centre {-1, -1} for
        // an unknown serial.
        assertEquals(0, SdkManager.GetPayprice("77"));
        assertEquals("2021_0_UStteEjx", SdkManager.Getdanglepaycode("3"));
        assertEquals("3", SdkManager.GetPaycodeFromHwPaycode("gem26"));
        assertEquals(0.7f, SdkManager.GetBannerScaleForStand(10), 0.01f);
        assertEquals(1f, SdkManager.GetBannerScaleForStand(77), 0f);
        assertArrayEquals(new int[]{-1, -1}, SdkManager.GetIconCenterVect2(9999, 40, 40));
        appdata.HaveFinishedLevelNum = 5;
        // Grades rise with finished levels: 5 levels give 3, and 9 give 4.
        assertEquals(3, SdkManager.GetUserGrade());
        appdata.HaveFinishedLevelNum = 9;
        assertEquals(4, SdkManager.GetUserGrade());
        assertEquals("", SdkManager.GetSaveConf(1));
    }

    @Test
    public void reportsKeepProgressAndUserState() {
        int levels = appdata.HaveFinishedLevelNum;
        SdkManager.ReportBattleState(1, 1, 0, 0, 0);
        assertTrue(appdata.Isinbattle);
        SdkManager.ReportBattleState(1, 1, 0, 1, 0);
        assertFalse(appdata.Isinbattle);
        assertEquals(levels + 1, appdata.HaveFinishedLevelNum);
        // The finished-level count is also written to storage.
        assertEquals(String.valueOf(levels + 1), Uandroid.getDBValue(game, "fs_finishedlevelnum"));
        assertEquals(0, SdkManager.ReportFsPosState("adv2", 0, false, 0));
        assertEquals(0, MobclickAgent.events.size());
        SdkManager.SetUserFsState(1, 2, 3, 4);
        // The third and fourth arguments come back swapped, and the fourth appears twice:
        // (1,2,3,4) gives "1#2#4#3#4#" and then the close count.
        assertEquals("1#2#4#3#4#" + appdata.FsCloseTimes, SdkManager.GetUserFsStateStr());
        assertEquals(1, SdkManager.RecordData("lv3"));
        assertEquals("lv3", Uandroid.getDBValue(game, "recorddata"));
    }

    @Test
    public void channelGiftStateComesFromTheGiftServer() throws Exception {
        assertEquals(1, claim("uc_10086"));
        // Port 9 on localhost does not answer, so the claim fails with -1.
        System.setProperty(Uandroid.SERV_PROPERTY, "http://127.0.0.1:9/serv/stickwar.php");
        assertEquals(-1, claim("uc_10086"));
    }

    private static int claim(String uid) throws Exception {
        SdkManager.ClaimChannelGift(uid);
        Game.runUntil(() -> SdkManager.GetChannelGiftState() != 0, 5000);
        Game.run(200);
        return SdkManager.GetChannelGiftState();
    }

    @Test
    public void networkStateFollowsTheProbeAndCountsFailures() throws Exception {
        assertEquals(1, probe());
        // a good state is reused for 120 s without a new check
        assertEquals(1, SdkManager.JugeNetState(1));
        System.setProperty(SdkManager.NETPROBE_PROPERTY, "http://127.0.0.1:9/");
        // A failed check gives -1 and a second one gives -2, so repeated failures are counted.
        assertEquals(-1, probe());
        assertEquals(-1, SdkManager.JugeNetState(0));
        assertEquals(-2, probe());
    }

    /** Starts one check in the background and runs until it has answered. */
    private static int probe() throws Exception {
        // Zero forces a new check; the loop then waits until the check has set the time again.
        SdkManager.PreNetStateTime = 0;
        SdkManager.JugeNetState(1);
        Game.runUntil(() -> SdkManager.PreNetStateTime != 0, 15000);
        return SdkManager.OpenNetwork();
    }
}
