package com.umeng.commsdk.crtx.Activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.umeng.commsdk.srtx.datas.FsEvent;
import com.umeng.commsdk.srtx.datas.cbddatas;
import com.umeng.commsdk.srtx.inter.CBLisenter;
import com.umeng.commsdk.srtx.service.base;
import com.umeng.commsdk.srtx.utils.Ustr;

import org.json.JSONObject;

import app.welrotec.view.FsLoadTask;
import app.welrotec.view.FsView;

/**
 * Own activity for a display that needs one (started by StartLayoutTask with the extra
 * "groupserialid"); FsView puts its layout here and finishes it when the display closes.
 */
public class LandFslayoutActivity extends Activity {
    protected int groupserialid = -1;

    /**
     * Subclasses override this to change the orientation; it is applied before any layout is
     * built.
     */
    protected int orientation() {
        return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(orientation());
        // A missing extra gives -1.
        groupserialid = getIntent().getIntExtra("groupserialid", -1);
        JSONObject s = base.GetSerialObj(groupserialid);
        // Without a stored request there is nothing to show, so the empty activity closes at once.
        if (s == null) {
            finish();
            return;
        }
        new FsLoadTask(new FsView(), this, groupserialid,
                (CBLisenter) Ustr.GetJsonValue(s, "userlistener", cbddatas.NullCBLisenter, 2), "").run();
    }

    // Back closes the display as a close by the user.
    @Override
    public void onBackPressed() {
        FsView fs = FsView.getFsByserialId(groupserialid);
        // Once the view exists it owns closing and finishes the activity; before that, Back just
        // finishes it.
        if (fs != null) {
            fs.closeViews(-1, FsEvent.CLOSE, true);
        } else {
            finish();
        }
    }
}
