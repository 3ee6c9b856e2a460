package app.core.sdk.layout.items;

import android.view.View;

public class WidthItem extends LayoutItem {
    public WidthItem(int value, int baseWidth, int baseHeight) {
        super(value, baseWidth, baseHeight);
    }

    @Override
    protected int flag() {
        return 1;
    }

    @Override
    protected boolean widthByDefault() {
        return true;
    }

    @Override
    protected void execute(View v, int val) {
        // The view must already have layout params; without them this throws.
        v.getLayoutParams().width = val;
    }
}
