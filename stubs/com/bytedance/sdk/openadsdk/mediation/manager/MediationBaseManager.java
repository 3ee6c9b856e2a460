/*
 * Stand-in for the CSJ (Pangle) ad SDK, which cannot be had here: only the members the NG layer
 * calls, written from those callers.
 */
package com.bytedance.sdk.openadsdk.mediation.manager;

/**
 * The mediation side of one loaded ad.
 */
public interface MediationBaseManager {
    MediationAdEcpmInfo getShowEcpm();

    void destroy();
}
