package app.core.sdk.layout.items;

import android.view.View;

public class HeightItem extends LayoutItem {
    public HeightItem(int value, int baseWidth, int baseHeight) {
        super(value, baseWidth, baseHeight);
    }

    @Override
    protected int flag() {
        return 2;
    }

    @Override
    protected boolean widthByDefault() {
        return false;
    }

    @Override
    protected void execute(View v, int val) {
        // The view must already have layout params; without them this throws.
        v.getLayoutParams().height = val;
    }
}
