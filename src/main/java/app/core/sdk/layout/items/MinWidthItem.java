package app.core.sdk.layout.items;

import android.view.View;

public class MinWidthItem extends LayoutItem {
    public MinWidthItem(int value, int baseWidth, int baseHeight) {
        super(value, baseWidth, baseHeight);
    }

    @Override
    protected int flag() {
        return 8192;
    }

    @Override
    protected boolean widthByDefault() {
        return true;
    }

    @Override
    protected void execute(View v, int val) {
        // This is the view's own minimum, not a layout param, so it applies under any parent.
        v.setMinimumWidth(val);
    }
}
