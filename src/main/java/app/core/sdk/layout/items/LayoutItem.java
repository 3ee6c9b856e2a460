package app.core.sdk.layout.items;

import android.util.DisplayMetrics;
import android.view.View;

import autoline.reward.kit.screen.layout.LayoutConfig;

/**
 * One scaled layout attribute. The value is given for the design size of LayoutConfig and scaled
 * by the screen width or height: by the width when baseWidth holds this item's flag, by the height
 * when baseHeight does, otherwise by the item's default direction.
 */
public abstract class LayoutItem {
    protected int value;
    protected int baseWidth;
    protected int baseHeight;

    public LayoutItem(int value, int baseWidth, int baseHeight) {
        this.value = value;
        this.baseWidth = baseWidth;
        this.baseHeight = baseHeight;
    }

    public void apply(View v) {
        boolean byWidth;
        // When both bases hold the flag, the width wins.
        if ((baseWidth & flag()) != 0) {
            byWidth = true;
        } else if ((baseHeight & flag()) != 0) {
            byWidth = false;
        } else {
            byWidth = widthByDefault();
        }
        DisplayMetrics dm = v.getResources().getDisplayMetrics();
        // For example, value 100 with a 1280 design width on a 1920 px screen gives ceil(150.0) =
        // 150, and on 1000 px gives ceil(78.125) = 79. The ceiling keeps small positive values
        // from dropping to 0: value 1 at 640 px gives ceil(0.5) = 1.
        int val = byWidth
                ? (int) Math.ceil((double) value * dm.widthPixels / LayoutConfig.designWidth())
                : (int) Math.ceil((double) value * dm.heightPixels / LayoutConfig.designHeight());
        if (val > 0) {
            val = Math.max(val, 1);
        }
        execute(v, val);
    }

    protected abstract int flag();

    protected abstract boolean widthByDefault();

    protected abstract void execute(View v, int val);
}
