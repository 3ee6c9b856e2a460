/*
 * Starts the landscape or portrait full-screen layout activity from the main activity, passing the
 * group serial id as the "groupserialid" extra. The isLand flag alone chooses between the two
 * activity classes.
 */
package app.welrotec.view;

import android.content.Intent;

import com.umeng.commsdk.crtx.Activity.LandFslayoutActivity;
import com.umeng.commsdk.crtx.Activity.PorFslayoutActivity;
import com.umeng.commsdk.srtx.datas.appdata;

public class StartLayoutTask implements Runnable {

    public final boolean isLand;
    public final int serialId;

    public StartLayoutTask(boolean isLand, int sid) {
        this.isLand = isLand;
        this.serialId = sid;
    }

    @Override
    public void run() {
        Intent intent;
        try {
            if (isLand) {
                intent = new Intent(appdata.getmainActivity(),
                        LandFslayoutActivity.class);
            } else {
                intent = new Intent(appdata.getmainActivity(),
                        PorFslayoutActivity.class);
            }
            intent.putExtra("groupserialid", serialId);
            appdata.getmainActivity().startActivity(intent);
        } catch (Exception err) {
        }
    }
}
