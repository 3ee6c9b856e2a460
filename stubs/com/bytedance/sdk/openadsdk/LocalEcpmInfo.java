/*
 * Stand-in for the CSJ (Pangle) ad SDK, which cannot be had here: only the members the NG layer
 * calls, written from those callers.
 */
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The stand-in serves its own ads: network "pangle", slot = the code id, price 0.
 */
class LocalEcpmInfo implements MediationAdEcpmInfo {
    private final String slotId;

    LocalEcpmInfo(String slotId) {
        this.slotId = slotId;
    }

    @Override public String getSdkName() { return "pangle"; }
    @Override public String getCustomSdkName() { return ""; }
    @Override public String getSlotId() { return slotId; }
    @Override public String getLevelTag() { return ""; }
    @Override public String getEcpm() { return "0"; }
    @Override public int getReqBiddingType() { return 0; }
    @Override public String getErrorMsg() { return ""; }
    @Override public String getRequestId() { return ""; }
    @Override public String getRitType() { return ""; }
    @Override public String getSegmentId() { return ""; }
    @Override public String getChannel() { return ""; }
    @Override public String getSubChannel() { return ""; }
    @Override public String getAbTestId() { return ""; }
    @Override public String getScenarioId() { return ""; }
    @Override public Map<String, String> getCustomData() { return new HashMap<>(); }
}
