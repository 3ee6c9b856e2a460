package app.core.sdk.layout.items;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

public class TextSizeItem extends LayoutItem {
    public TextSizeItem(int value, int baseWidth, int baseHeight) {
        super(value, baseWidth, baseHeight);
    }

    @Override
    protected int flag() {
        return 4;
    }

    @Override
    protected boolean widthByDefault() {
        return false;
    }

    /**
     * The value is already in screen pixels, so COMPLEX_UNIT_PX stops a second scaling by density.
     * The cast means this item may only be used on TextViews.
     */
    @Override
    protected void execute(View v, int val) {
        ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, val);
    }
}
