package app.core.sdk.layout.items;

import android.view.View;

public class PaddingRightItem extends LayoutItem {
    public PaddingRightItem(int value, int baseWidth, int baseHeight) {
        super(value, baseWidth, baseHeight);
    }

    @Override
    protected int flag() {
        return 2048;
    }

    @Override
    protected boolean widthByDefault() {
        return true;
    }

    @Override
    protected void execute(View v, int val) {
        // The other three paddings are read back so only the right changes.
        v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), val, v.getPaddingBottom());
    }
}
