package cn.alletia.nga.inner;

import cn.alletia.nga.mediation.MediationSplashManager;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

/**
 * The same as MediationManagerWrapper, for splash ads.
 */
public class MediationManagerWrapper2 extends MediationManagerWrapper implements MediationSplashManager {
    public MediationManagerWrapper2(MediationBaseManager manager) {
        super(manager);
    }
}
