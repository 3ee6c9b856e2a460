package com.umeng.commsdk.srtx.datas;

import android.app.Activity;
import android.graphics.Point;

import com.umeng.commsdk.srtx.service.base;
import com.umeng.commsdk.srtx.utils.Uandroid;
import com.umeng.commsdk.srtx.utils.Udate;
import com.umeng.commsdk.srtx.utils.Uview;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AppdataRulesTest {
    private Activity act;

    /** yyyymmdd of today plus offset days */
    public static int day(int offset) {
        // Calendar.add handles month and year ends. MONTH is zero-based, hence the +1 before it is
        // packed as yyyymmdd.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
    }

    /** the uc settings as SdkManager.InitGloblParaBeforeInitFsSdk gives them, then GetChannelConf as in shootAndroid */
    public static void uc(Activity act, int checkfinish, int strong) {
        // All fields are set before GetChannelConf, which reads them. A test that changes one of
        // them later has to call GetChannelConf again.
        appdata.HaveAuthored = true;
        appdata.Fskey = new String[]{"1000008068#0#1720677476219#1720677431784#1720677389918#0",
                "1200732397#0#0#9013985194362726#3043780124565789#8083685134064748,8013685104369797", "0", "0"};
        appdata.Channelid = "uc";
        appdata.SupportFsMode = 1;
        appdata.StrongCheckType = strong;
        appdata.CheckfinishDateno = checkfinish;
        appdata.CanMidBatttleNum = 0;
        appdata.CfsRateOfIncheckInner = "0000000099";
        appdata.CfsRateOfIncheckBanner = "0000000099";
        appdata.DefaultFsadvConfMap.put("uc", "98,0,0|0,80,0|10|0,10,95,30,10|0|0|2|0|0000000099|0000000099|0|0|0|7599000000|6099000000");
        appdata.GetChannelConf(act);
    }

    @Before
    public void setUp() {
        act = Robolectric.buildActivity(Activity.class).setup().get();
        appdata.SetContext(act);
        // Each load counts one login, which todaysCountersAndLoginsPersist depends on.
        appdata.LoadUserFsState();
    }

    @Test
    public void checkPeriodFollowsDateAndForcedCheck() {
        // 1 for a day already past, -1 for a day still to come, and 0 for a date that does not
        // exist (Feb 30).
        assertEquals(1, Udate.BetweenTimeOfDD(day(-1)));
        assertEquals(-1, Udate.BetweenTimeOfDD(day(1)));
        assertEquals(0, Udate.BetweenTimeOfDD(20240230));
        // the last check day still belongs to the check period
        uc(act, day(0), 0);
        assertTrue(appdata.IsInCheckdate && appdata.IsInSupervise());
        assertFalse(appdata.CanUseSpecialFS() || appdata.CanUseMidFs());
        assertEquals("0000000099", appdata.RateOfNativeBanner);
        uc(act, day(-1), 0);
        assertFalse(appdata.IsInCheckdate || appdata.IsInSupervise());
        assertTrue(appdata.CanUseSpecialFS() && appdata.CanUseMidFs());
        assertEquals("7599000000", appdata.RateOfNativeInner);
        assertEquals("6099000000", appdata.RateOfNativeBanner);
        assertEquals(10, appdata.GetBattleRefeshFsPara(1));
        // a forced check outlasts the date, and an unknown date counts as the check period
        uc(act, day(-1), 1);
        assertTrue(appdata.IsInCheckdate && appdata.IsInSupervise());
        // A date of 0 is not a valid day, so it is treated like the check period.
        uc(act, 0, 0);
        assertTrue(appdata.IsInSupervise());
    }

    @Test
    public void slotsAreListedAndDecodedAsBaseUsesThem() {
        uc(act, day(-1), 0);
        assertEquals("[]", appdata.FsShowidxOrder[0].toString());
        assertEquals("[010, 140, 141]", appdata.FsShowidxOrder[1].toString());
        assertEquals("[020, 120]", appdata.FsShowidxOrder[2].toString());
        assertEquals("[030, 130, 140, 141]", appdata.FsShowidxOrder[3].toString());
        // 141 takes the second of the comma-separated ids in the last key field. 142 has no third
        // id, and 110's field holds 0, so both give "".
        assertEquals("8013685104369797", appdata.GetPosid(141));
        assertEquals("", appdata.GetPosid(110));
        assertEquals("", appdata.GetPosid(142));
        // banner rate 60..00: outside the check period the plain banners 030/130 are excluded
        assertEquals("#030#130230", base.GetExcludeShowidxlist(3, 0));
        // A future check date: now the native slot 140 is the one excluded.
        uc(act, day(1), 0);
        assertTrue(base.GetExcludeShowidxlist(3, 0).contains("#140#"));
        assertTrue(appdata.IsSupportTFs());
        // Turns off fsidx 1. Its slots report type -1, while the other fsidx keep ads supported.
        appdata.ChangeFsidxToNoSupport(1);
        assertEquals(-1, appdata.GetFsType(141));
        assertFalse(appdata.IsSupportTFs());
        assertTrue(appdata.IsSupportFs());
    }

    @Test
    public void nonNumericInnerRateInTheCheckPeriodCountsAsZero() {
        uc(act, day(0), 0);
        // An empty rate string must not throw; it counts as rate 0, so all inner slots are
        // excluded.
        appdata.RateOfNativeInner = "";
        assertTrue(base.GetExcludeShowidxlist(1, 0).contains("#010#110#210"));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void skipViewSizeIsInPixelsOnADenseScreen() {
        // 70 x 45 dp at density 2 on a 640 px wide portrait screen
        assertEquals(new Point(140, 90), basedata.GetStandSkipviewSize(act));
    }

    @Test
    public void metaReadsWithoutManifestMetaDataGiveTheirDefaults() {
        assertEquals(0, Uandroid.getIntmeta(act, "UMENG_CHANNEL"));
        assertNull(Uandroid.getStrmeta(act, "UMENG_CHANNEL"));
    }

    @Test
    public void bannerPlacesFallBackToTheScreenGrid() {
        // A place nobody registered gives null, not a default.
        assertNull(appdata.GetBannerPara(77));
        int w = Uview.getScreenWidth(act), h = Uview.getScreenHeight(act), bw = appdata.GetStandBannerWidth();
        assertArrayEquals(new int[]{1, 2, w / 2, h, bw}, appdata.GetBannerPara(2));
        assertArrayEquals(new int[]{0, 1, 0, h / 2, bw}, appdata.GetBannerPara(4));
        assertArrayEquals(new int[]{1, 1, w / 2, h / 2, bw}, appdata.GetBannerPara(5));
        appdata.Interface_AddBannerPara(10, new int[]{1, 0, 50, 60, 200});
        // Applied twice, the width is still 200 * 0.75 = 150, so the scale works from the
        // registered width and does not compound.
        appdata.ModifyBannerSize(10, 0.75f);
        appdata.ModifyBannerSize(10, 0.75f);
        assertEquals(150, appdata.GetBannerPara(10)[4]);
    }

    @Test
    public void todaysCountersAndLoginsPersist() {
        int logins = appdata.LoginNums;
        appdata.LoadUserFsState();
        assertEquals(logins + 1, appdata.LoginNums);
        // The total sums only the showtype counters, 10 + 5 = 15; showid counters are left out.
        appdata.SaveFsStatusOfToday("showtype_2", 10);
        appdata.SaveFsStatusOfToday("showtype_1", 5);
        appdata.SaveFsStatusOfToday("showid_7", 1);
        assertEquals(15, appdata.GetFsTotalScore());
        assertEquals(appdata.FsScoreOfNoShow - 15, appdata.GetDiffScoreOfNoShow());
        // counters of another day are dropped
        Uandroid.setDBValue(act, "fs_statustoday", "{\"date\":\"20000101\",\"showtype_2\":90}");
        appdata.LoadUserFsState();
        assertEquals(0, appdata.GetFsTotalScore());
    }

    @Test
    public void basedataCountsStatesOfAShowidx() throws Exception {
        // The map is static; clearing it keeps counts from other tests out of these asserts.
        basedata.ShowidxStateMap.clear();
        int succ = appdata.FsSuccTimes, close = appdata.FsCloseTimes;
        basedata.SaveShowidxState(141, 0);
        // Right after state 0, the slot is inside its wait interval.
        assertFalse(basedata.CanUseShowidxInBetweentime(141));
        basedata.SaveShowidxState(141, 2);
        // Two 3s give a close count of 2 and add 2 to FsCloseTimes.
        basedata.SaveShowidxState(141, 3);
        basedata.SaveShowidxState(141, 3);
        basedata.SaveShowidxState(141, 1);
        assertEquals(2, basedata.GetShowidxClosenum(141));
        assertEquals(1, basedata.GetShowidxErrornum(141));
        assertEquals(close + 2, appdata.FsCloseTimes);
        // a success ends the failure streaks
        basedata.SaveShowidxState(141, 4);
        assertEquals(0, basedata.GetShowidxClosenum(141));
        assertEquals(0, basedata.GetShowidxErrornum(141));
        assertEquals(1, basedata.GetShowidxSuccnum(141));
        assertEquals(4, basedata.GetShowidxLastState(141));
        assertEquals(succ + 1, appdata.FsSuccTimes);
        JSONObject today = new JSONObject(Uandroid.getDBValue(act, "fs_statustoday"));
        // The daily counters are kept per slot and state, as "slot_state" keys.
        assertEquals(1, today.getInt("141_0"));
        assertEquals(1, today.getInt("141_1"));
        // closing the icon slot restarts the icon interval
        appdata.IconPreShowtime = 0;
        assertTrue(appdata.CanShowIconOftime());
        basedata.SaveShowidxState(44, 3);
        assertFalse(appdata.CanShowIconOftime());
    }
}
