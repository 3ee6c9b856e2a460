package autoline.reward.kit.screen.layout;

/**
 * Orientation of the reward list (1 landscape, 2 portrait) and the design size its layouts are
 * scaled from. The 1280x720 design size is the HD template of Uview.SetNativeSize (a choice).
 */
public class LayoutConfig {
    /**
     * Any value other than 1 counts as portrait, which swaps the design width and height.
     */
    public static int orientation = 1;

    public static int designWidth() {
        return orientation == 1 ? 1280 : 720;
    }

    public static int designHeight() {
        return orientation == 1 ? 720 : 1280;
    }
}
