package com.umeng.commsdk.srtx.service;

import android.app.Activity;

import com.umeng.commsdk.srtx.datas.AppdataRulesTest;
import com.umeng.commsdk.srtx.datas.appdata;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class InitsdkTest {
    @Test
    public void initFillsTheChannelDateAndStartsTheConfiguredSdks() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        appdata.SetContext(act);
        // Starts from date 0 and then clears the channel, so the asserts below can only pass if
        // InitSdk wrote both values.
        AppdataRulesTest.uc(act, 0, 0);
        appdata.Channelid = "";
        appdata.SdkInitedSucc = false;
        // The day before today, so the check period is already over after init.
        initsdk.InitSdk(act, "6007", "uc", AppdataRulesTest.day(-1), 1, 0);
        assertEquals("uc", appdata.Channelid);
        assertEquals(AppdataRulesTest.day(-1), appdata.CheckfinishDateno);
        assertFalse(appdata.IsInCheckdate);
        // fsidx 0 and 1 have keys and start; fsidx 2 ("0") has none and stays off
        assertTrue(appdata.SdkInitedSucc && appdata.IsSupportCFs() && appdata.IsSupportFsidx(1));
        assertFalse(appdata.IsSupportFsidx(2));
    }
}
