package com.umeng.commsdk.crtx.Activity;

import android.content.pm.ActivityInfo;

/**
 * The portrait form of LandFslayoutActivity.
 */
public class PorFslayoutActivity extends LandFslayoutActivity {
    @Override
    protected int orientation() {
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }
}
