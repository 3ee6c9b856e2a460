package app.core.sdk.layout.items;

import android.view.View;

public class MaxWidthItem extends LayoutItem {
    public MaxWidthItem(int value, int baseWidth, int baseHeight) {
        super(value, baseWidth, baseHeight);
    }

    @Override
    protected int flag() {
        return 16384;
    }

    @Override
    protected boolean widthByDefault() {
        return true;
    }

    @Override
    protected void execute(View v, int val) {
        // Only views that have setMaxWidth(int), such as TextView and ImageView, take it.
        try {
            // getMethod also finds inherited public methods, so subclasses are covered; any
            // failure leaves the view unchanged.
            v.getClass().getMethod("setMaxWidth", int.class).invoke(v, val);
        } catch (Exception e) {
        }
    }
}
