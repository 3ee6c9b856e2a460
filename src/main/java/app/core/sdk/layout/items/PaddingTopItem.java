package app.core.sdk.layout.items;

import android.view.View;

public class PaddingTopItem extends LayoutItem {
    public PaddingTopItem(int value, int baseWidth, int baseHeight) {
        super(value, baseWidth, baseHeight);
    }

    @Override
    protected int flag() {
        return 1024;
    }

    @Override
    protected boolean widthByDefault() {
        return false;
    }

    @Override
    protected void execute(View v, int val) {
        // The other three paddings are read back so only the top changes.
        v.setPadding(v.getPaddingLeft(), val, v.getPaddingRight(), v.getPaddingBottom());
    }
}
