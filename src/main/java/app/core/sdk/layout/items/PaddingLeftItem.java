package app.core.sdk.layout.items;

import android.view.View;

public class PaddingLeftItem extends LayoutItem {
    public PaddingLeftItem(int value, int baseWidth, int baseHeight) {
        super(value, baseWidth, baseHeight);
    }

    @Override
    protected int flag() {
        return 512;
    }

    @Override
    protected boolean widthByDefault() {
        return true;
    }

    @Override
    protected void execute(View v, int val) {
        // The other three paddings are read back so only the left changes.
        v.setPadding(val, v.getPaddingTop(), v.getPaddingRight(), v.getPaddingBottom());
    }
}
