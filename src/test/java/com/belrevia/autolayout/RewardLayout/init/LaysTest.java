package com.belrevia.autolayout.RewardLayout.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.belrevia.autolayout.RewardLayout.interfaces.CKLisenter;
import com.belrevia.autolayout.RewardLayout.interfaces.CancleLisenter;
import com.belrevia.autolayout.library.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import app.fs.rules.RewardStateGate;
import app.fs.rules.ViewHelper;

import autoline.reward.kit.screen.layout.LayoutConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaysTest {
    private static ExpandableListAdapter list(Activity act) {
        // The view is looked up on every call because each ShowRewardList puts a new list in
        // place.
        return ((ExpandableListView) act.findViewById(R.id.elv_collocation)).getExpandableListAdapter();
    }

    private static Button button(Activity act, int group) {
        // A null convertView makes the adapter build a new row, so the button reflects the
        // adapter's current state.
        return (Button) list(act).getGroupView(group, true, null, null).findViewById(R.id.btn_action);
    }

    @Test
    public void rewardListShowsRegisteredCodesAndReportsClickAndEnd() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        Lays.AddCashRewardcodeInfo(11, "Gold", "100 gold", 6, 1); // may be bought once
        Lays.AddVideoRewardcodeInfo(12, "Gem", "5 gems", 3, 0);
        Lays.AddFreeRewardcodeInfo(13, "Key", "1 key", 0, 0);
        final List<String> got = new ArrayList<>();
        CKLisenter ck = new CKLisenter() {
            @Override public void onClick(int code) { got.add("click" + code); }
            @Override public void onRewardEnd(int code, int isSuc) { got.add("end" + code + "/" + isSuc); }
        };
        CancleLisenter cancel = new CancleLisenter() {
            @Override public void onCancle() { got.add("cancel"); }
        };

        // Only codes 11 and 12 are listed; 13 is registered but left out.
        Lays.ShowRewardList(act, "11,12", ck, cancel);
        assertEquals(2, list(act).getGroupCount());
        View row = list(act).getGroupView(0, true, null, null);
        assertEquals("Gold", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("100 gold", ((TextView) list(act).getChildView(0, 0, true, null, null)
                .findViewById(R.id.tv_gift)).getText().toString());
        assertTrue(button(act, 0).isEnabled());
        button(act, 0).performClick();
        // The end is reported through the listener Lays hands back, and it must reach ck, since
        // "end11/1" is expected in got.
        Lays.GetCKLisenter().onRewardEnd(11, 1);
        // bought once: the row now shows it as done
        assertFalse(button(act, 0).isEnabled());
        assertEquals("√", button(act, 0).getText().toString());

        act.findViewById(R.id.iv_back).performClick();
        // Back removes the list and reports exactly one cancel.
        assertNull(act.findViewById(R.id.elv_collocation));
        assertEquals(Arrays.asList("click11", "end11/1", "cancel"), got);

        // without a code list every registered reward is listed
        Lays.ShowRewardList(act, "", ck, cancel);
        // An empty code list shows all three codes registered above.
        assertEquals(3, list(act).getGroupCount());
        // shown again before a cancel: the new list replaces the old one, and one cancel closes it
        Lays.ShowRewardList(act, "12", ck, cancel);
        assertEquals(1, list(act).getGroupCount());
        act.findViewById(R.id.iv_back).performClick();
        assertNull(act.findViewById(R.id.elv_collocation));
        // the detail is the first gift text: image index (code % 6) and description
        assertEquals("5#100 gold", Lays.getRewardDetail(11));
    }

    @Test
    public void freeRewardWithADayStepOpensOnceADayHasPassed() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        Lays.container = act;
        Lays.AddFreeRewardcodeInfo(21, "Daily", "1 key", 1440, 0); // the step counts minutes
        try {
            assertFalse(Datas.IsCanClick(21)); // first seen today
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_YEAR, -3);
            // The stored value is the day of year times 10000. On day 100, three days back writes
            // 970000, more than the 1440-minute step ago.
            ViewHelper.putPrefString(act, "fgin", String.valueOf(c.get(Calendar.DAY_OF_YEAR) * 10000));
            assertTrue(Datas.IsCanClick(21));
        } finally {
            RewardStateGate.records.remove(21); // the store outlives the test
        }
    }

    @Test
    public void singlePaddingFlagScalesThePaddingNotTheMargin() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        LayoutConfig.orientation = 1; // 1280 design width
        View v = new View(act);
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(10, 10);
        lp.leftMargin = 7;
        v.setLayoutParams(lp);
        v.setPadding(128, 0, 0, 0);
        ViewHelper.buildLayoutItems(v, 0x200, 1);
        // The padding scales with screen width over 1280, rounded up: 128 stays 128 at 1280 px and
        // becomes 192 at 1920 px.
        assertEquals((int) Math.ceil(128.0 * act.getResources().getDisplayMetrics().widthPixels / 1280), v.getPaddingLeft());
        // Only the padding is scaled under this flag; the margin keeps its 7.
        assertEquals(7, lp.leftMargin);
    }
}
