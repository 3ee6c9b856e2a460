/*
 * Stand-in for the CSJ (Pangle) ad SDK, which cannot be had here: only the members the NG layer
 * calls, written from those callers.
 */
package com.bytedance.sdk.openadsdk.mediation.ad;

/**
 * Mediation wishes of one request; the stand-in does no mediation, so they have no effect.
 */
public class MediationAdSlot implements IMediationAdSlot {

    public static class Builder {
        public Builder setSplashShakeButton(boolean value) { return this; }

        public Builder setSplashPreLoad(boolean value) { return this; }

        public Builder setMuted(boolean value) { return this; }

        public Builder setVolume(float value) { return this; }

        public Builder setUseSurfaceView(boolean value) { return this; }

        public Builder setBidNotify(boolean value) { return this; }

        public Builder setScenarioId(String value) { return this; }

        public Builder setAllowShowCloseBtn(boolean value) { return this; }

        public Builder setShakeViewSize(float width, float height) { return this; }

        public Builder setWxAppId(String value) { return this; }

        public Builder setRewardName(String value) { return this; }

        public Builder setRewardAmount(int value) { return this; }

        public Builder setExtraObject(String key, Object value) { return this; }

        public Builder setMediationSplashRequestInfo(MediationSplashRequestInfo info) { return this; }

        public MediationAdSlot build() {
            return new MediationAdSlot();
        }
    }
}
