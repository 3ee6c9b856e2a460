package cn.alletia.nga.mediation;

/**
 * Names the ad network and slot of one splash request, plus the app's credentials.
 */
public interface MediationSplashRequestInfo {
    String getAdnName();

    String getAdnSlotId();

    String getAppId();

    String getAppKey();
}
