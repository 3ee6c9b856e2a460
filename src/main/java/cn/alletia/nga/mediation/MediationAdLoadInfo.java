package cn.alletia.nga.mediation;

public interface MediationAdLoadInfo {
    String getAdType();

    String getAdnName();

    int getErrCode();

    String getErrMsg();

    String getMediationRit();
}
