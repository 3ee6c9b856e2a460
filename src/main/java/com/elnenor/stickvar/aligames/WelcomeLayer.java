package com.elnenor.stickvar.aligames;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umeng.commsdk.srtx.datas.appdata;
import com.umeng.commsdk.srtx.inter.CBLisenter;
import com.umeng.commsdk.srtx.service.base;
import com.umeng.commsdk.srtx.service.initsdk;
import com.umeng.commsdk.srtx.utils.Udate;
import com.umeng.commsdk.srtx.utils.Ustr;
import com.welvolin.tools.SdkManager;

import java.util.Timer;
import java.util.TimerTask;

public class WelcomeLayer {
    private String channelname = "uc";
    private int languageid = 0;
    private String privacyid = "c1";
    /**
     * Indices 0 to 7 map to the labels in GetAuthorValue. An entry containing ':' is parsed as
     * '#'-separated per-channel values.
     */
    private final String[] AuthorInfo = {
            "火柴人战争",
            "2016SR193236",
            "文网游备字〔2016〕Ｍ-CSG 8751 号",
            "示例甲工作室",
            "新广出审[2017]1144号",
            "示例乙工作室",
            "ISBN 978-7-7979-4636-0",
            "示例乙工作室"
    };
    private Activity instace;
    private Timer timer = null;
    private int showid = 1;
    /**
     * Stays negative until base.ShowSplash returns an id; redirectTo passes it to
     * SdkManager.CloseAdv.
     */
    private int groupserialid = -1;
    private View welcomeview = null;
    private ViewGroup FatherVg = null;
    /**
     * Milliseconds counted by the timer, 300 per tick.
     */
    private volatile int usedtime = 0;
    /**
     * Deadline measured against usedtime. Setting it equal to usedtime makes the next tick end the
     * welcome. Before the delayed init runs it is 4000, so without that init the timer would end
     * at usedtime 4200.
     */
    private volatile int MaxDelaytime = 4000;
    private int NeedMainProcessConfirm = 1;
    /**
     * While this is false, ShowSplash returns at once and the timer ends only on MaxDelaytime.
     */
    private boolean NeedSplash = false;
    public boolean Destoryed = false;
    /**
     * Stays 0 until the delayed SDK init sets it to 1000, then grows 300 per tick; the splash
     * waits for 2000, which is at least four ticks after init.
     */
    private volatile int inittime = 0;

    public WelcomeLayer(Activity activity, ViewGroup vg) {
        instace = activity;
        FatherVg = vg;
        SetData(instace);
        AddWelcomeSplash(instace, vg);
        Addtimer();
    }

    /**
     * Sets the agreement flags directly, without asking the user, and then starts the delayed SDK
     * setup.
     */
    private void InitPrivacy() {
        appdata.HaveAuthored = true;
        appdata.NeedCheckGrant = false;
        SdkManager.PrivacyAgreeed = true;
        SetProvicyFinish();
    }

    /**
     * Example without splash: if it runs at usedtime 1200 on a huawei channel, MaxDelaytime = 1200
     * + 1000 + 2500 = 4700, so the timer ends at usedtime 4800.
     */
    private void InitNeedSplash() {
        if (NeedSplash)
            return;
        if (NeedSplash)
            MaxDelaytime = usedtime + 1000 * 11;
        else {
            MaxDelaytime = usedtime + 1000;
            if (IsIncheckdate() || appdata.Channelid.indexOf("huawei") > -1)
                MaxDelaytime += 2500;
        }
    }

    private void SetData(Activity activity) {
        appdata.LoadUserFsState();
        channelname = appdata.Channelid;
        languageid = SdkManager.languageid;
        // Normalises the flag to 0 or 1.
        NeedMainProcessConfirm = NeedMainProcessConfirm > 0 ? 1 : 0;
        InitPrivacy();
    }

    private void SetProvicyFinish() {
        // 1200 ms when SupportFsMode_Src is 2. Otherwise 2500 ms when the channel id is a
        // substring of "|mmy|bili" (such as "bili"), else 300 ms.
        long delaytime = appdata.SupportFsMode_Src == 2 ? 1200 : ("|mmy|bili".indexOf(appdata.getchannelid()) > -1 ? 2500 : 300);
        // Runs at once, before the delayed step.
        shootAndroid.InitChannelSdk();
        final long finaldelaytime = delaytime;
        // A Handler on the main looper needs to be created from the UI thread. The delayed task
        // fixes the deadline, starts the SDK and starts the inittime count.
        appdata.getmainActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Handler handle = new Handler(Looper.getMainLooper());
                handle.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InitNeedSplash();
                        initsdk.InitSdk(instace, "6007", "uc", SdkManager.DefCheckDateno, 1, 0);
                        inittime = 1000;
                    }
                }, finaldelaytime);
            }
        });
    }

    /**
     * True when Udate.BetweenTimeOfDD returns a negative value for SdkManager.DefCheckDateno.
     */
    private boolean IsIncheckdate() {
        return Udate.BetweenTimeOfDD(SdkManager.DefCheckDateno) < 0;
    }

    /**
     * Flags are set at once, so Destoryed and SplashOver read true before the view is gone. The
     * view is removed 300 ms later on the main thread. Setting welcomeview to null makes a
     * repeated call skip the removal.
     */
    public void redirectTo() {
        SdkManager.CloseAdv(groupserialid, 3);
        SdkManager.SplashOver = true;
        Destoryed = true;
        instace.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Handler handle = new Handler(Looper.getMainLooper());
                handle.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (FatherVg != null && welcomeview != null) {
                                FatherVg.removeView(welcomeview);
                                welcomeview = null;
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }, 300);
            }
        });
    }

    /**
     * Called from the timer thread, so the work is posted to the UI thread. The deadline is pushed
     * 11 s ahead for the ad. The error, uncomplete and complete callbacks pull it back to
     * usedtime, so the next tick ends the welcome.
     */
    private void ShowSplash() {
        if (!NeedSplash)
            return;
        instace.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MaxDelaytime = usedtime + 1000 * 11;
                groupserialid = base.ShowSplash(showid, 2, new CBLisenter() {
                    @Override
                    public void onBegin() {
                        SdkManager.ReportFsPosState(showid + "", 0, false, 0);
                    }

                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onError() {
                        MaxDelaytime = usedtime;
                    }

                    @Override
                    public void onUnComplete() {
                        SdkManager.ReportFsPosState(showid + "", 0, false, 0);
                        MaxDelaytime = usedtime;
                    }

                    @Override
                    public void onComplete() {
                        SdkManager.ReportFsPosState(showid + "", 0, false, 1);
                        MaxDelaytime = usedtime;
                    }
                }, true, -1);
                // A negative id means no splash was shown, so the welcome ends on the next tick.
                if (groupserialid < 0)
                    MaxDelaytime = usedtime;
            }
        });
    }

    /**
     * Cancels any earlier timer first, so only one task ever advances usedtime.
     */
    private void Addtimer() {
        CloseTimer();
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Runs every 300 ms on the Timer thread, not the UI thread. usedtime, inittime and
                // MaxDelaytime are volatile, as the main thread writes MaxDelaytime and inittime.
                usedtime += 300;
                if (inittime > 0)
                    inittime += 300;
                // SdkManager.WelcomeState 2 clears NeedMainProcessConfirm.
                if (SdkManager.WelcomeState == 2)
                    NeedMainProcessConfirm = 0;
                boolean theend = false;
                if (NeedSplash) {
                    if (usedtime < MaxDelaytime) {
                        // A splash starts only when none is shown yet, SDK init has finished and
                        // inittime has reached 2000.
                        if (groupserialid < 0 && SdkManager.SdkInitFinished && inittime >= 2000) {
                            ShowSplash();
                        }
                    } else {
                        theend = true;
                    }
                } else {
                    if (usedtime >= MaxDelaytime) {
                        theend = true;
                    }
                }
                // Cancelling from inside the task stops further runs; redirectTo then closes the
                // ad and removes the view.
                if (theend) {
                    CloseTimer();
                    redirectTo();
                }
            }
        };
        // First run after 30 ms, then every 300 ms.
        timer.schedule(task, 30, 300);
    }

    private void CloseTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private boolean Islandscape() {
        // Only SCREEN_ORIENTATION_LANDSCAPE counts as landscape, so every other value uses the portrait
        // layout.
        return instace.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    private String GetHealthtip() {
        String HealthInfolandscape = "                                                           《健康游戏忠告》\n        抵制不良游戏 拒绝盗版游戏 注意自我保护 谨防受骗上当 适度游戏益脑 沉迷游戏伤身 合理安排时间 享受健康生活\n";
        String HealthInfoPortrait = "          《健康游戏忠告》\n   抵制不良游戏 拒绝盗版游戏 注意自我保护 谨防受骗上当\n   适度游戏益脑 沉迷游戏伤身 合理安排时间 享受健康生活\n";
        // The landscape text is one padded paragraph; the portrait text splits the advice over two
        // lines.
        return Islandscape() ? HealthInfolandscape : HealthInfoPortrait;
    }

    private String getauthortext() {
        String ret = GetHealthtip();
        if (channelname.indexOf("4399") != -1)
            ret = "";
        ret += GetAuthorValue(0) + "            " + GetAuthorValue(1);
        // GetAuthorValue returns "" for an empty entry, so the length check skips missing
        // sections.
        if (GetAuthorValue(3).length() > 1) {
            ret += Islandscape() ? ("   " + GetAuthorValue(3) + "\t" + GetAuthorValue(2)) : ("\n" + GetAuthorValue(3) + "\t" + GetAuthorValue(2));
        }
        if (GetAuthorValue(4).length() > 1) {
            String pubnumb = "\n" + GetAuthorValue(4) + GetAuthorValue(6);
            String pubway = GetAuthorValue(5);
            if (Udate.BetweenTimeOfDD(appdata.CheckfinishDateno) > 3) {
                appdata.GameCode.equals("stickmanwar");
            }

            ret += Islandscape() ? (pubnumb + "  " + pubway) : (pubnumb + "\n" + pubway);
        }
        return ret;
    }

    /**
     * Huawei channels read index 7 in place of 5. An index out of range gives "".
     */
    private String GetAuthorValue(int index) {
        if (channelname.indexOf("huawei") != -1 && index == 5)
            index = 7;
        if (index < 0 || AuthorInfo.length <= index)
            return "";
        String info = AuthorInfo[index];
        if (info.indexOf(":") != -1) {
            // Example: "uc:甲#all:乙" with channel "uc" gives "甲", taken after the channel name and
            // one separator. On another channel, the "all" segment gives "乙", taken from char 4.
            // If neither matches, the result is "".
            String[] info_split = info.split("\\#");
            int found = 0;
            String allret = "";
            for (int i = 0; i < info_split.length; i++) {
                if (info_split[i].indexOf(channelname) == -1) {
                    if (info_split[i].indexOf("all") != -1)
                        allret = info_split[i].substring(4, info_split[i].length());
                    continue;
                }
                found = 1;
                info = info_split[i].substring(channelname.length() + 1, info_split[i].length());
                break;
            }
            if (found == 0)
                info = "";
            if (found == 0 && allret.length() > 1)
                info = allret;
        }
        // An empty value returns "", so no label is printed for it.
        if (Ustr.IsEmpty(info))
            return "";
        String sayinfo = "";
        if (index == 0)
            sayinfo = "游戏名称 ";
        else if (index == 1)
            sayinfo = "著作权号";
        else if (index == 2) {
        } else if (index == 3)
            sayinfo = "著作权人 ";
        else if (index == 4)
            sayinfo = "批准文号 ";
        else if (index == 5) {
            sayinfo = "运营单位 ";
            if (channelname.indexOf("bili") > -1) {
                sayinfo = "出版运营单位 ";
            }
        } else if (index == 6)
            sayinfo = "出版物号 ";
        else if (index == 7)
            sayinfo = "出版单位 ";
        // Index 2 has no label. The value may be replaced by GetModiName and is padded with four
        // spaces.
        return (sayinfo + GetModiName(index, info) + "    ");
    }

    /**
     * True only when entry 6 is longer than 5 chars, the date check on CheckfinishDateno exceeds
     * 2, and GameShortname contains none of the three listed names.
     */
    private boolean IsNeedModiAuthor(boolean bili) {
        boolean can = AuthorInfo.length > 6 && AuthorInfo[6].length() > 5 && Udate.BetweenTimeOfDD(appdata.CheckfinishDateno) > 2
                && appdata.GameShortname.indexOf("火柴人战争") < 0
                && appdata.GameShortname.indexOf("火线狙击") < 0
                && appdata.GameShortname.indexOf("西游大战") < 0;
        return can;
    }

    /**
     * When IsNeedModiAuthor holds, every index except 0 returns a fixed replacement string.
     * Otherwise only index 3 changes, and only for game code "stickempire" once the date check
     * exceeds 5.
     */
    private String GetModiName(int i, String originstr) {
        if (IsNeedModiAuthor(i == 5)) {
            if (i == 0)
                return originstr;
            if (i == 1)
                return "2016SR393028";
            if (i == 2)
                return "文网游备字〔2017〕Ｍ-SLG 1002  ";
            if (i == 3)
                return "示例甲工作室";
            if (i == 4)
                return "新广出审[2017]1510号";
            if (i == 5)
                return "示例甲工作室";
            if (i == 6)
                return "978-7-7979-5034-3";
            if (i == 7)
                return "示例丙工作室";
            return originstr;
        }
        if (i == 3 && Udate.BetweenTimeOfDD(appdata.CheckfinishDateno) > 5) {
            boolean needchage = appdata.GameCode.equals("stickempire");
            if (needchage)
                return "示例丁工作室";
        }
        return originstr;
    }

    private void AddWelcomeSplash(Activity activity, ViewGroup vg) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // With a null root, the layout's own root layout attributes are not applied; addView gives
        // the view default parameters for vg.
        vg.addView(welcomeview = inflater.inflate(R.layout.belrevia_welcome_layout, null));
        ShowWelcomeSplash();
    }

    private void ShowWelcomeSplash() {
        TextView authortext = welcomeview.findViewById(R.id.belrevia_common_authortext);
        // 4399 channels get black text; the size of 10 is in sp.
        if (channelname.indexOf("4399") != -1)
            authortext.setTextColor(Color.BLACK);
        authortext.setTextSize(10);
        authortext.setText(getauthortext());
    }
}
