package app.core.sdk.layout.items;

import android.view.View;
import android.view.ViewGroup;

public class LeftMarginItem extends LayoutItem {
    public LeftMarginItem(int value, int baseWidth, int baseHeight) {
        super(value, baseWidth, baseHeight);
    }

    /**
     * Direction 1 scales by the width, 2 by the height, 3 by the default; any other gives null.
     */
    public static LeftMarginItem create(int value, int direction) {
        // Directions 1 and 2 put this item's flag (32) in baseWidth or baseHeight. Direction 3
        // leaves both at 0, so the default applies, which here is the width.
        if (direction == 1) return new LeftMarginItem(value, 32, 0);
        if (direction == 2) return new LeftMarginItem(value, 0, 32);
        if (direction == 3) return new LeftMarginItem(value, 0, 0);
        return null;
    }

    @Override
    protected int flag() {
        return 32;
    }

    @Override
    protected boolean widthByDefault() {
        return true;
    }

    @Override
    protected void execute(View v, int val) {
        // Only margin layout params take a margin; with any other params the view is left as it
        // is.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).leftMargin = val;
        }
    }
}
