/*
 * Stand-in for the CSJ (Pangle) ad SDK, which cannot be had here: only the members the NG layer
 * calls, written from those callers.
 */
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.ad.IMediationAdSlot;

/**
 * One ad request. The stand-in fills by code id only, so it keeps only that; the display wishes
 * are accepted and have no effect on it.
 */
public class AdSlot {
    private String codeId;

    public String getCodeId() {
        return codeId;
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setAdId(String adId) { return this; }

        public Builder setAdCount(int adCount) { return this; }

        public Builder setAdType(int adType) { return this; }

        public Builder setAdloadSeq(int adloadSeq) { return this; }

        public Builder setCreativeId(String creativeId) { return this; }

        public Builder setExt(String ext) { return this; }

        public Builder setExpressViewAcceptedSize(float width, float height) { return this; }

        public Builder setExternalABVid(int... vids) { return this; }

        public Builder setPrimeRit(String primeRit) { return this; }

        public Builder setIsAutoPlay(boolean autoPlay) { return this; }

        public Builder setOrientation(int orientation) { return this; }

        public Builder setImageAcceptedSize(int width, int height) { return this; }

        public Builder setRewardAmount(int rewardAmount) { return this; }

        public Builder setRewardName(String rewardName) { return this; }

        public Builder setSupportDeepLink(boolean supportDeepLink) { return this; }

        public Builder setUserData(String userData) { return this; }

        public Builder setUserID(String userId) { return this; }

        public Builder setAdLoadType(TTAdLoadType adLoadType) { return this; }

        public Builder setMediationAdSlot(IMediationAdSlot mediationAdSlot) { return this; }

        public AdSlot build() {
            return slot;
        }
    }
}
