package cn.alletia.nga.inner;

import cn.alletia.nga.mediation.MediationSplashManager;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

/**
 * The same as MediationManagerWrapper, for splash ads.
 */
public class SplashMediationManagerWrapper extends MediationManagerWrapper implements MediationSplashManager {
    /**
     * destroy comes from the parent and forwards to the same CSJ manager.
     */
    public SplashMediationManagerWrapper(MediationBaseManager manager) {
        super(manager);
    }
}
