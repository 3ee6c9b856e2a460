package app.core.sdk.layout;

import app.core.sdk.layout.items.LayoutItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The scaling items built for one view; ViewHelper.buildLayoutItems applies them in order.
 */
public class LayoutSpec {
    /**
     * Starts empty; a later item for the same attribute overwrites an earlier one.
     */
    public List<LayoutItem> items = new ArrayList<>();
}
