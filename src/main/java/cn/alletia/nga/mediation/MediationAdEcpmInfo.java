package cn.alletia.nga.mediation;

import cn.alletia.nga.util.json.format.Expose;
import cn.alletia.nga.util.json.format.SerializedName;

import java.util.Map;

/**
 * The network's price and origin of one shown ad, copied from the CSJ object.
 */
public class MediationAdEcpmInfo {
    @Expose
    @SerializedName("sdkName")
    public String sdkName;
    @Expose
    @SerializedName("customSdkName")
    public String customSdkName;
    @Expose
    @SerializedName("slotId")
    public String slotId;
    @Expose
    @SerializedName("levelTag")
    public String levelTag;
    @Expose
    @SerializedName("ecpm")
    public String ecpm;
    /**
     * reqBiddingType is the only numeric field; ecpm itself is kept as a string.
     */
    @Expose
    @SerializedName("reqBiddingType")
    public int reqBiddingType;
    @Expose
    @SerializedName("errorMsg")
    public String errorMsg;
    @Expose
    @SerializedName("requestId")
    public String requestId;
    @Expose
    @SerializedName("ritType")
    public String ritType;
    @Expose
    @SerializedName("segmentId")
    public String segmentId;
    @Expose
    @SerializedName("channel")
    public String channel;
    @Expose
    @SerializedName("subChannel")
    public String subChannel;
    @Expose
    @SerializedName("abTestId")
    public String abTestId;
    @Expose
    @SerializedName("scenarioId")
    public String scenarioId;
    public Map<String, String> customData;

    /**
     * Each argument is stored as given; customData keeps the caller's map itself, not a copy.
     */
    public MediationAdEcpmInfo(String sdkName, String customSdkName, String slotId, String levelTag, String ecpm,
                               int reqBiddingType, String errorMsg, String requestId, String ritType, String segmentId,
                               String channel, String subChannel, String abTestId, String scenarioId,
                               Map<String, String> customData) {
        this.sdkName = sdkName;
        this.customSdkName = customSdkName;
        this.slotId = slotId;
        this.levelTag = levelTag;
        this.ecpm = ecpm;
        this.reqBiddingType = reqBiddingType;
        this.errorMsg = errorMsg;
        this.requestId = requestId;
        this.ritType = ritType;
        this.segmentId = segmentId;
        this.channel = channel;
        this.subChannel = subChannel;
        this.abTestId = abTestId;
        this.scenarioId = scenarioId;
        this.customData = customData;
    }
}
