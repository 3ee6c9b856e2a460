package com.umeng.commsdk.srtx.service;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.commsdk.srtx.datas.AppdataRulesTest;
import com.umeng.commsdk.srtx.datas.appdata;
import com.umeng.commsdk.srtx.inter.CBLisenter;
import com.umeng.commsdk.srtx.utils.Ustr;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseNoFsBannerTest {
    private Activity act;
    /**
     * Filled by the listener in callback order; every test starts with a new list.
     */
    private final List<String> calls = new ArrayList<>();

    private CBLisenter listener(final int g) {
        return new CBLisenter() {
            @Override
            public void onComplete() {
                // The reward code is read while the callback runs, because the group's serial
                // object is gone once the group ends.
                calls.add("complete " + Ustr.GetJsonValue(base.GetSerialObj(g), "rewardcode", "", 1));
            }

            @Override
            public void onError() {
                calls.add("error");
            }

            @Override
            public void onUnComplete() {
                calls.add("uncomplete");
            }
        };
    }

    private RelativeLayout banner() {
        ViewGroup content = act.findViewById(android.R.id.content);
        // A banner is added as the last child of the content view.
        return (RelativeLayout) content.getChildAt(content.getChildCount() - 1);
    }

    @Before
    public void setUp() {
        act = Robolectric.buildActivity(Activity.class).setup().get();
        appdata.SetContext(act);
        // 0 turns ads off, so only the banners that need no ad can show.
        appdata.SupportFsMode = 0;
    }

    @Test
    public void tipBannerRewardsThroughItsButtonAndCloses() {
        int g = appdata.getSerialID();
        // The first field becomes the reward code given to onComplete, and the fourth is the tip
        // text. The return value is the serial passed in.
        assertEquals(g, base.ShowNFsBanner(g, act, 5, -1, "f99920|20|0|再领20钻|0", listener(g)));
        shadowOf(Looper.getMainLooper()).idle();
        RelativeLayout rl = banner();
        assertEquals("再领20钻", ((TextView) rl.getChildAt(0)).getText().toString());
        ((Button) rl.getChildAt(1)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("complete f99920"), calls);
        // The click empties the banner and ends the group in the same step.
        assertEquals(0, rl.getChildCount());
        assertTrue(base.FsgroupHaveOver(g));
    }

    @Test
    public void tipOnlyFirstEntryKeepsTheSecondEntrysButton() {
        int g = appdata.getSerialID();
        // Entries are split by '#'. The entry with paycode -1 shows only its text and gets no
        // button, so the children are text, text, button.
        base.ShowNFsBanner(g, act, 5, -1, "-1|0|0|先看提示|0#f99921|0|0|再领21钻|0", listener(g));
        shadowOf(Looper.getMainLooper()).idle();
        RelativeLayout rl = banner();
        assertEquals("先看提示", ((TextView) rl.getChildAt(0)).getText().toString());
        assertEquals("再领21钻", ((TextView) rl.getChildAt(1)).getText().toString());
        ((Button) rl.getChildAt(2)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("complete f99921"), calls);
    }

    @Test
    public void bannerWithoutCoinButtonClosesItself() throws Exception {
        int g = appdata.getSerialID();
        ViewGroup content = act.findViewById(android.R.id.content);
        int before = content.getChildCount();
        // This entry shows no coin button, so the banner closes itself and sends no callback.
        base.ShowNFsBanner(g, act, 5, -1, "g77|0|0|看看|0", listener(g));
        shadowOf(Looper.getMainLooper()).idle();
        // the close comes from a real-time 50 ms Timer through the main looper: run both until done
        for (long end = System.currentTimeMillis() + 5000;
             base.GetSerialObj(g) != null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the banner was added, then emptied and its group dropped by the 50 ms timer
        assertEquals(before + 1, content.getChildCount());
        assertEquals(0, banner().getChildCount());
        assertNull(base.GetSerialObj(g));
        assertTrue(calls.isEmpty());
    }

    @Test
    public void showsThatCannotBeDrawnReportAnError() {
        int g = appdata.getSerialID();
        // an entry without paycode, a place nobody registered, ads unsupported
        assertEquals(-1, base.ShowNFsBanner(g, act, 5, -1, "-1|0|0|只有提示|0", listener(g)));
        assertEquals(-1, base.ShowNFsBanner(g, act, 77, -1, "f1|0|0|t|0", listener(g)));
        assertEquals(-1, base.ShowBanner(1, act, 5, 0, -1, listener(g), false, "0#0#0#0"));
        // ads supported: a banner still needs its place
        AppdataRulesTest.uc(act, AppdataRulesTest.day(-1), 0);
        assertEquals(-1, base.ShowBanner(1, act, 77, 0, -1, listener(g), false, "0#0#0#0"));
        // Each of the four failed shows reports exactly one error.
        assertEquals(Arrays.asList("error", "error", "error", "error"), calls);
    }
}
