package cn.alletia.nga.mediation;

public interface MediationFullScreenManager {
    /**
     * MediationManagerWrapper forwards this to the CSJ manager.
     */
    void destroy();
}
