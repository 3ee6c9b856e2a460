package cn.alletia.nga.mediation;

public interface MediationRewardManager {
    void destroy();
}
