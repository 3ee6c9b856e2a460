package cn.uc.gamesdk.log;

/**
 * 收集尚未随初始化结果输出的阶段记录（如"preloader|initing|"），交给SDK核心
 */
public class LogCollect {
    public static String collect() {
        // Reads without clearing, so these stages still appear in the init result line.
        return SdkEventLog.stages();
    }
}
