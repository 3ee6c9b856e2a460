package app.core.sdk.layout.items;

import android.view.View;

public class MinHeightItem extends LayoutItem {
    public MinHeightItem(int value, int baseWidth, int baseHeight) {
        super(value, baseWidth, baseHeight);
    }

    @Override
    protected int flag() {
        return 32768;
    }

    @Override
    protected boolean widthByDefault() {
        return false;
    }

    @Override
    protected void execute(View v, int val) {
        // This is the view's own minimum, not a layout param, so it applies under any parent.
        v.setMinimumHeight(val);
    }
}
