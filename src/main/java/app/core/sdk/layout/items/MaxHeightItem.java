package app.core.sdk.layout.items;

import android.view.View;

public class MaxHeightItem extends LayoutItem {
    public MaxHeightItem(int value, int baseWidth, int baseHeight) {
        super(value, baseWidth, baseHeight);
    }

    @Override
    protected int flag() {
        return 65536;
    }

    @Override
    protected boolean widthByDefault() {
        return false;
    }

    @Override
    protected void execute(View v, int val) {
        // Only views that have setMaxHeight(int), such as TextView and ImageView, take it.
        try {
            // getMethod also finds inherited public methods, so subclasses are covered; any
            // failure leaves the view unchanged.
            v.getClass().getMethod("setMaxHeight", int.class).invoke(v, val);
        } catch (Exception e) {
        }
    }
}
