package cn.alletia.nga.inner;

public class RequestLogger implements StatsLogger {

    /**
     * 记录请求统计日志
     *
     * @param id        请求ID
     * @param service   请求服务
     * @param ip        请求IP
     * @param isRetry   是否是重复请求
     */
    public static void logRequest(String id, String service, String ip, boolean isRetry) {
        // The action is the lowercase "request" while logResponse uses uppercase "RESPONSE";
        // anything that matches on actions must use these exact spellings.
        StatEvent.create().withAction("request").
                withParam("id", id).
                withParam("service", service).
                withParam("ip", ip).
                withParam("isRetry", isRetry + "").report();
    }

    /**
     * 记录响应统计日志
     *
     * @param id        请求ID
     * @param service   请求服务
     * @param ip        请求IP
     * @param isRetry   是否是重复请求
     * @param code      返回码
     * @param cost      请求耗时
     */
    public static void logResponse(String id, String service, String ip, boolean isRetry, int code, long cost) {
        // The code and cost are sent as text; cost is passed through exactly as the caller
        // supplies it.
        StatEvent.create().withAction("RESPONSE").
                withParam("id", id).
                withParam("service", service).
                withParam("ip", ip).
                withParam("isRetry", isRetry + "").
                withParam("code", code + "").
                withParam("cost", cost + "").report();
    }

}
