package cn.gundam.sdk.shell.param;

import java.util.HashMap;

/**
 * SDK调用参数
 */
public class SDKParams extends HashMap<String, Object> {
    private String function;

    public SDKParams() {
    }

    /** 复制参数，src可以为null */
    public SDKParams(SDKParams src) {
        if (src != null) {
            putAll(src);
            function = src.function;
        }
    }

    /** 取值，不存在或类型不符时返回defaultValue */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defaultValue) {
        Object v = get(key);
        // A null defaultValue always yields null because there is no type to check against; an
        // Integer default rejects a stored Long.
        if (v != null && defaultValue != null && defaultValue.getClass().isInstance(v)) {
            return (T) v;
        }
        return defaultValue;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public String getFunction() {
        return function;
    }
}
