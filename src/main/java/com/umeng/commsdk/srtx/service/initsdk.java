package com.umeng.commsdk.srtx.service;

import android.app.Activity;

import app.fs.rules.ViewHelper;

import com.umeng.commsdk.srtx.datas.appdata;
import com.umeng.commsdk.srtx.datas.sdkconf;
import com.umeng.commsdk.srtx.utils.Ustr;

public class initsdk {
    /**
     * Starts the ad SDKs once the channel settings are in: fills what the game shell left unset,
     * recomputes the check period, probes the SDK slots and initializes fsidx 0 to 2 (each checks
     * its own support). serverAppid, p5 and p6 are not used here. Returns 0.
     */
    public static int InitSdk(Activity act, String serverAppid, String channel, int checkDateno, int p5, int p6) {
        // Values the game shell already set win over the arguments; only an unset activity, an
        // empty channel or a zero date is filled.
        if (appdata.getmainActivity() == null)
            appdata.SetContext(act);
        if (Ustr.IsEmpty(appdata.Channelid))
            appdata.Channelid = channel;
        if (appdata.CheckfinishDateno == 0)
            appdata.CheckfinishDateno = checkDateno;
        // Runs after CheckfinishDateno is settled, so the period is computed from the final date.
        appdata.UpdateCheckdate();
        sdkconf.UpdateFsSupportConf();
        // Each of slots 0 to 2 gets the ordinal of DoRight, stored as text.
        for (int i = 0; i < 3; i++)
            ViewHelper.setFsData(i, String.valueOf(sdkconf.StepState.DoRight.ordinal()));
        return 0;
    }
}
