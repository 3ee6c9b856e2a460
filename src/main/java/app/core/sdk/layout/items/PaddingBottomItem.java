package app.core.sdk.layout.items;

import android.view.View;

public class PaddingBottomItem extends LayoutItem {
    public PaddingBottomItem(int value, int baseWidth, int baseHeight) {
        super(value, baseWidth, baseHeight);
    }

    @Override
    protected int flag() {
        return 4096;
    }

    @Override
    protected boolean widthByDefault() {
        return false;
    }

    @Override
    protected void execute(View v, int val) {
        // The other three paddings are read back so only the bottom changes.
        v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), val);
    }
}
