package cn.alletia.nga;

import android.content.Context;

import cn.alletia.nga.ad.NGAdBase;
import cn.alletia.nga.inner.CsjAdLoader;

import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Holds no state; a single instance is shared through NGAdSdk.getAdManager().
 */
public class NGAdManager {
    /**
     * Each call gives a new loader over a new CSJ ad native for the context.
     */
    public NGAdBase createAdNative(Context context) {
        return new CsjAdLoader(TTAdSdk.getAdManager().createAdNative(context));
    }
}
