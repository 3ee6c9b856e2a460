package autoline.reward.kit.list.view;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the reward list, built by Lays from the reward store; payIds holds the reward code
 * of each row in the same order as items.
 */
public class RewardItem {
    /**
     * Shared static lists: payIds.get(i) is the code of items.get(i), so both must be rebuilt
     * together.
     */
    public static List<Integer> payIds = new ArrayList<>();
    public static List<RewardItem> items = new ArrayList<>();

    public String name;
    public String title;
    public String tag;
    public String buttonText;
    public int type;
    public int price;
    /**
     * May be null, meaning the row has no gift lines.
     */
    public List<GiftItem> gifts;

    /**
     * A gift line of a reward, "giftIdx#desc".
     */
    public static class GiftItem {
        public String text;

        public GiftItem(String text) {
            this.text = text;
        }
    }
}
