package com.belrevia.autolayout.RewardLayout.interfaces;

/**
 * The reward list was closed.
 */
public interface CancleLisenter {
    /**
     * Carries no result; the outcome of a reward comes through CKLisenter.
     */
    void onCancle();
}
