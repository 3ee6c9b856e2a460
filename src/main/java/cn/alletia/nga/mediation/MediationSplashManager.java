package cn.alletia.nga.mediation;

/**
 * A splash ad manager of the mediation layer; destroy is its only operation.
 */
public interface MediationSplashManager {
    void destroy();
}
