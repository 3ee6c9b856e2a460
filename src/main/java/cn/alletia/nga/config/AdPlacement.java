package cn.alletia.nga.config;

import cn.alletia.nga.mediation.IMediationAdPlacement;

/**
 * One ad request: the NG position id and the display wishes passed on to the network. Fields the
 * builder does not set keep their defaults.
 */
public class AdPlacement {
    private String codeId;
    /**
     * Any field the builder leaves unset stays 0.
     */
    private int orientation;
    private int imgAcceptedWidth;
    private int imgAcceptedHeight;

    public static class Builder {
        /**
         * build returns this same instance, so builder calls made after build still change that
         * placement; use a new Builder for each placement.
         */
        private final AdPlacement placement = new AdPlacement();

        public Builder setCodeId(String codeId) {
            placement.codeId = codeId;
            return this;
        }

        public Builder setOrientation(int orientation) {
            placement.orientation = orientation;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            placement.imgAcceptedWidth = width;
            placement.imgAcceptedHeight = height;
            return this;
        }

        public AdPlacement build() {
            return placement;
        }
    }

    public String getCodeId() { return codeId; }

    public int getOrientation() { return orientation; }

    public int getImgAcceptedWidth() { return imgAcceptedWidth; }

    public int getImgAcceptedHeight() { return imgAcceptedHeight; }

    /**
     * These values are fixed for every placement and cannot be set: null strings, and no ad id or
     * creative.
     */
    public String getAdId() { return null; }

    public String getCreativeId() { return null; }

    public String getExt() { return null; }

    public String getPrimeRit() { return null; }

    public String getRewardName() { return null; }

    public String getUserData() { return null; }

    public String getUserID() { return null; }

    /**
     * Every request asks for exactly one ad.
     */
    public int getAdCount() { return 1; }

    public int getAdType() { return 0; }

    public int getAdLoadSeq() { return 0; }

    public int getRewardAmount() { return 0; }

    /**
     * Express view sizes are always 0, and setImageAcceptedSize does not change them.
     */
    public float getExpressViewAcceptedWidth() { return 0; }

    public float getExpressViewAcceptedHeight() { return 0; }

    public boolean isAutoPlay() { return false; }

    /**
     * Deep links are always requested as supported.
     */
    public boolean isSupportDeepLink() { return true; }

    public int[] getExternalABVid() { return null; }

    /**
     * Load type and mediation placement are always null.
     */
    public NGAdLoadType getAdLoadType() { return null; }

    public IMediationAdPlacement getMediationAdPlacement() { return null; }
}
