package cn.alletia.nga.inner;

import cn.alletia.nga.ad.NGAdError;

import com.bytedance.sdk.openadsdk.CSJAdError;

public class NGAdErrorWrapper implements NGAdError {
    public final CSJAdError csjAdError;

    /**
     * csjAdError must be non-null; code and message are read from it on each call.
     */
    public NGAdErrorWrapper(CSJAdError csjAdError) {
        this.csjAdError = csjAdError;
    }

    @Override
    public int getCode() {
        return csjAdError.getCode();
    }

    @Override
    public String getMsg() {
        return csjAdError.getMsg();
    }
}
