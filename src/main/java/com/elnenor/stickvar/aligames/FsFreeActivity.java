/*
 * Builds a points screen from layout and view ids supplied by ResInfo. It shows the score needed
 * and the score earned, and the points for three options. Each option's button is rate-limited by
 * a cooldown held in static arrays, so the limit survives across instances of the activity. A tap
 * after the cooldown records the time, finishes the activity and calls SdkManager.ShowAdv. A tap
 * during it shows a toast with the seconds left.
 */
package com.elnenor.stickvar.aligames;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.commsdk.srtx.datas.ResInfo;
import com.umeng.commsdk.srtx.datas.appdata;
import com.welvolin.tools.FsBase;
import com.welvolin.tools.SdkManager;

public class FsFreeActivity extends Activity {
    private static final String TAG = "FsFreeActivity";
    /**
     * Last accepted tap time in ms for each option index; only indices 1 to 3 are used. The
     * initial 0 makes the elapsed time huge, so the first tap is always accepted.
     */
    private static long[] PreDoneTime = {0, 0, 0, 0};
    /**
     * Cooldown length in ms for each index, e.g. index 1 waits 75000 ms and index 3 waits 65000
     * ms.
     */
    private static int[] IntervalTime = {2 * 60 * 1000, 75 * 1000, 90 * 1000, 65 * 1000};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AddFsFreePackage();
    }

    private void AddFsFreePackage() {
        setContentView(ResInfo.GetFsFreeMain());
        findViewById(ResInfo.GetFsFreeKeyid(0)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        ((TextView) findViewById(ResInfo.GetFsFreeKeyid(1))).setText("只要" + appdata.FsScoreOfNoShow + "积分,已积" + appdata.GetFsTotalScore() + "积分");

        // View ids 10, 20 and 30 get score labels; the buttons below use ids 11, 21 and 31.
        for (int i = 1; i < 4; i++) {
            ((TextView) findViewById(ResInfo.GetFsFreeKeyid(10 * i))).setText(appdata.GetAddedScore(i) + "积分");
        }
        for (int i = 1; i < 4; i++) {
            // i=1 gives showtype 3 and linkshowtype 1; i=2 gives 1 and 2; i=3 gives 3 and -1.
            final int showtype = (i == 3 || i == 1) ? 3 : 1;
            final int linkshowtype = (i == 3) ? -1 : i;
            final int idx = i;
            findViewById(ResInfo.GetFsFreeKeyid(i * 10 + 1)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long elapsed = System.currentTimeMillis() - PreDoneTime[idx];
                    // Example: index 1 tapped 30000 ms after the last accepted tap gives
                    // floor((75000-30000)/1000) = 45 seconds left. Once the cooldown has passed,
                    // the value is zero or negative.
                    int remainsecond = (int) Math.floor((IntervalTime[idx] - elapsed) / 1000f);
                    if (remainsecond <= 0) {
                        // The time is stored before closing, so a tap in a later instance of this
                        // screen still sees the cooldown.
                        PreDoneTime[idx] = System.currentTimeMillis();
                        close();
                        // A non-negative linkshowtype (options 1 and 2) passes 2 as the next
                        // argument; option 3 passes -1.
                        SdkManager.ShowAdv(999, showtype, 1, 5, "", 0, linkshowtype, linkshowtype > -1 ? 2 : -1, 10, FsBase.GetStandBannerRLpara(5));
                    } else {
                        // The toast is posted to the activity returned by appdata.getmainActivity,
                        // not to this one.
                        appdata.getmainActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(appdata.getmainActivity(), "请等待 " + remainsecond + " 秒即可使用...", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            });
        }
    }

    private void close() {
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
