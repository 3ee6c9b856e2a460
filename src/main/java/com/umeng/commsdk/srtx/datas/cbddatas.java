package com.umeng.commsdk.srtx.datas;

import com.umeng.commsdk.srtx.inter.CBLisenter;

/**
 * Used by refutils.ShowView as the default listener, so onError can be called without a null
 * check.
 */
public class cbddatas {
    /**
     * A listener that does nothing, stored wherever a listener may be missing.
     */
    public static final CBLisenter NullCBLisenter = new CBLisenter() {
    };
}
