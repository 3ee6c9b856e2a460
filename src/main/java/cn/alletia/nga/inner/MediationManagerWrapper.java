package cn.alletia.nga.inner;

import cn.alletia.nga.mediation.MediationFullScreenManager;
import cn.alletia.nga.mediation.MediationRewardManager;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

/**
 * NG view of a CSJ ad's mediation manager.
 */
public class MediationManagerWrapper implements MediationRewardManager, MediationFullScreenManager {
    public final MediationBaseManager manager;

    /**
     * manager must be non-null, because destroy forwards to it without a check.
     */
    public MediationManagerWrapper(MediationBaseManager manager) {
        this.manager = manager;
    }

    @Override
    public void destroy() {
        manager.destroy();
    }
}
