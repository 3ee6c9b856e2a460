package cn.alletia.nga.inner;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;

/**
 * Turns the CSJ eCPM info into the "key=value`key=value" text of the report's extra field.
 */
public class EcpmFormatter {
    public static String format(MediationAdEcpmInfo info) {
        // Null info gives an empty extra rather than failing the report.
        return info == null ? "" : ExposedFieldSerializer.toExposedString(AdRequestFactory.toNgEcpmInfo(info));
    }
}
