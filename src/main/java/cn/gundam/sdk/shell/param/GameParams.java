package cn.gundam.sdk.shell.param;

import cn.gundam.sdk.shell.open.ParamInfo;

/**
 * 本次运行的游戏参数
 */
public enum GameParams {
    /**
     * There is one shared instance; the setters return it so calls can be chained.
     */
    INSTANCE;

    private boolean debug;
    private ParamInfo paramInfo;

    public GameParams setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public GameParams setGameParams(ParamInfo paramInfo) {
        this.paramInfo = paramInfo;
        return this;
    }
}
