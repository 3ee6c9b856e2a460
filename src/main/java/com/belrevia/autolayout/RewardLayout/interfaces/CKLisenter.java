package com.belrevia.autolayout.RewardLayout.interfaces;

/**
 * Reward list events: a row's button was clicked, and a reward ended (isSuc > 0 on success).
 */
public interface CKLisenter {
    void onClick(int rewardcode);

    /**
     * An isSuc of 0 or below means the reward did not succeed.
     */
    void onRewardEnd(int rewardcode, int isSuc);
}
