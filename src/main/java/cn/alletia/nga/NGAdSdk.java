package cn.alletia.nga;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.alletia.nga.config.NGAdConfig;
import cn.alletia.nga.inner.AdContext;
import cn.alletia.nga.inner.AdSdkModel;
import cn.alletia.nga.inner.SdkConfig;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Entry of the NG ad SDK: init fetches the ad config (the CSJ app id and the NG position to CSJ
 * code mapping) from the service, then starts the CSJ SDK with that app id.
 */
public class NGAdSdk {

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    private static AdContext adContext;
    /**
     * One manager for the whole process.
     */
    private static final NGAdManager adManager = new NGAdManager();

    /**
     * The callback arrives on the main thread.
     */
    public static void init(final Context context, final NGAdConfig config, final Callback callback) {
        final AdContext ctx = new AdContext(context, config);
        // Set before the config arrives, so getAdContext can return a context whose init response
        // is not set yet; a second init replaces it.
        adContext = ctx;
        // The host already installed is carried over; the rest comes from the game's config.
        SdkConfig.getInstance().applyBuilder(new SdkConfig.Builder(context)
                .setAppName(config.getAppName())
                .setChannelId(ctx.getChannelId())
                .setServiceHost(SdkConfig.getInstance().getServiceHost()));
        // Posting to the main looper makes both the callback and TTAdSdk.init run on the main
        // thread.
        final Handler main = new Handler(Looper.getMainLooper());
        // AdSdkModel answers on its network thread.
        AdSdkModel.getInstance().init(config.getAppId(), (success, code, msg, data) -> main.post(() -> {
            // Success without data is reported as a failure, with the code and message as given.
            if (success && data != null) {
                // The response is stored before the CSJ SDK starts, so the position mapping is in
                // place once success is reported.
                ctx.setInitResponse(data);
                TTAdSdk.init(context, new TTAdConfig.Builder()
                        .appId(data.externalAppId)
                        .appName(config.getAppName())
                        .build());
                // Init does not call TTAdSdk.start; start is a separate step.
                callback.success();
            } else {
                callback.fail(code, msg);
            }
        }));
    }

    public static void start(final Callback callback) {
        // The CSJ callbacks are passed through unchanged, on whatever thread the CSJ SDK uses.
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                callback.success();
            }

            @Override
            public void fail(int code, String msg) {
                callback.fail(code, msg);
            }
        });
    }

    public static NGAdManager getAdManager() {
        return adManager;
    }

    /**
     * Null before the first init.
     */
    public static AdContext getAdContext() {
        return adContext;
    }
}
