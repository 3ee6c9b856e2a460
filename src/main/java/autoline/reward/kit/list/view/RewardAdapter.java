package autoline.reward.kit.list.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrevia.autolayout.RewardLayout.init.Datas;
import com.belrevia.autolayout.RewardLayout.init.Lays;
import com.belrevia.autolayout.library.R;
import com.umeng.commsdk.srtx.utils.Ustr;

import java.util.List;

import app.fs.rules.ViewHelper;

/**
 * Reward rows (groups) with their gift lines (children). A row's button reports its reward code
 * through Lays.GetCKLisenter() and is enabled only while Datas.IsCanClick allows the code.
 */
public class RewardAdapter extends BaseExpandableListAdapter {
    private final Activity ctx;
    /**
     * Held by reference, not copied; changes to the list show only after notifyDataSetChanged.
     */
    private final List<RewardItem> items;

    public RewardAdapter(Activity ctx, ExpandableListView lv, List<RewardItem> items) {
        this.ctx = ctx;
        this.items = items;
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public int getChildrenCount(int group) {
        // A null gift list counts as no children, so getChild is never asked for that group.
        return items.get(group).gifts == null ? 0 : items.get(group).gifts.size();
    }

    @Override
    public Object getGroup(int group) {
        return items.get(group);
    }

    @Override
    public Object getChild(int group, int child) {
        return items.get(group).gifts.get(child);
    }

    @Override
    public long getGroupId(int group) {
        return group;
    }

    @Override
    public long getChildId(int group, int child) {
        // Ids are unique only while a group has fewer than 1000 children; for example, group 2
        // child 5 gives 2005.
        return group * 1000L + child;
    }

    @Override
    public boolean hasStableIds() {
        // The ids are positions, so they stay stable only while the order of items does not
        // change.
        return true;
    }

    @Override
    public View getGroupView(int group, boolean expanded, View row, ViewGroup parent) {
        // Scaling is applied once per inflated row; a recycled row already carries it.
        if (row == null) {
            row = LayoutInflater.from(ctx).inflate(Lays.GetRpcoll(), parent, false);
            ViewHelper.applyDefaultLayout(row);
        }
        RewardItem item = items.get(group);
        // payIds must hold at least as many entries as items, in the same order, or this lookup
        // fails.
        final int code = RewardItem.payIds.get(group);
        ((TextView) row.findViewById(R.id.tv_name)).setText(item.name);
        ((TextView) row.findViewById(R.id.tv_title)).setText(item.title);
        ((TextView) row.findViewById(R.id.tv_tag)).setText(item.tag);
        Button btn = (Button) row.findViewById(R.id.btn_action);
        btn.setText(item.buttonText);
        // INVISIBLE, unlike GONE, keeps the button's space, so rows with and without a button line
        // up.
        btn.setVisibility(Ustr.IsEmpty(item.buttonText) ? View.INVISIBLE : View.VISIBLE);
        // Recomputed on every bind, since a recycled row still carries the state of its previous
        // group.
        btn.setEnabled(Datas.IsCanClick(code));
        // Each bind sets a new listener, so a recycled row reports the code of its current group.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still applies; with
                // none set, clicks are ignored.
                if (Lays.GetCKLisenter() != null) {
                    Lays.GetCKLisenter().onClick(code);
                }
            }
        });
        return row;
    }

    @Override
    public View getChildView(int group, int child, boolean last, View row, ViewGroup parent) {
        if (row == null) {
            row = LayoutInflater.from(ctx).inflate(Lays.GetRccoll(), parent, false);
            ViewHelper.applyDefaultLayout(row);
        }
        // The limit of 2 keeps any later '#' in the text: "2#Coins#x5" gives index "2" and text
        // "Coins#x5". With no '#' the text is empty.
        String[] gift = items.get(group).gifts.get(child).text.split("#", 2);
        ((ImageView) row.findViewById(R.id.iv_gift)).setImageResource(Lays.GetRgift(Ustr.StrToInt(gift[0].trim(), 0)));
        ((TextView) row.findViewById(R.id.tv_gift)).setText(gift.length > 1 ? gift[1] : "");
        return row;
    }

    @Override
    public boolean isChildSelectable(int group, int child) {
        // Gift lines are for display only.
        return false;
    }
}
