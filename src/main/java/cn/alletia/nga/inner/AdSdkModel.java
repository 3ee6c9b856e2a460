/*
 * Sends JSON requests to named services through NetworkClient, maps each reply's data to a DTO,
 * and hands success, code, message and DTO to a callback. postAsync moves the blocking post onto
 * the network thread, and postAndNotify calls back from there. init uses this path for the init
 * service and keeps the last successful reply in the singleton's initResponse, which
 * getExternalAdPosId later searches.
 */
package cn.alletia.nga.inner;

import cn.alletia.nga.model.bean.request.InitRequestDTO;
import cn.alletia.nga.model.bean.response.InitResponseDTO;
import cn.alletia.nga.model.bean.response.NGAdPosDTO;
import cn.alletia.nga.network.SimpleResponse;
import cn.alletia.nga.network.entity.json.AbstractJsonBean;

import org.json.JSONObject;

public class AdSdkModel {
    public static final String LOG_TAG = "NGAdSdkModel";
    /**
     * Written only by handleInitResult on success; getExternalAdPosId reads it without a null
     * check, so a successful init must come first.
     */
    public InitResponseDTO initResponse;

    /**
     * The holder class is initialized on the first getInstance call, and the JVM runs class
     * initialization once across threads, so INSTANCE is created once and lazily.
     */
    public static final class InstanceHolder {
        public static final AdSdkModel INSTANCE = new AdSdkModel();

        public static AdSdkModel getInstance() {
            return INSTANCE;
        }
    }

    public static AdSdkModel getInstance() {
        return InstanceHolder.getInstance();
    }

    public AdSdkModel() {
    }

    /**
     * Immutable outcome of one post; data is null when no response class was given, and may be set
     * even when success is false.
     */
    public static class PostResult<T> {

        public PostResult(boolean success, int code, String msg, T data) {
            this.success = success;
            this.code = code;
            this.msg = msg;
            this.data = data;
        }

        public final boolean success;
        public final int code;
        public final String msg;
        public final T data;

        @Override
        public String toString() {
            return "PostResult{" +
                    "success=" + success +
                    ", code=" + code +
                    ", msg='" + msg + '\'' +
                    ", data=" + data +
                    '}';
        }
    }

    public void init(final String appId, final ResultCallback<InitResponseDTO> callback) {
        InitRequestDTO requestDTO = new InitRequestDTO();
        requestDTO.appId = appId;
        postAsync("sdk/base/init",
                requestDTO, (success, code, msg, data) ->
                        handleInitResult(callback, success, code, msg, data), InitResponseDTO.class);
    }

    private void handleInitResult(ResultCallback<InitResponseDTO> callback,
                                  boolean success, int code, String msg, InitResponseDTO data) {
        // Only a successful reply replaces the stored response, so a failed re-init keeps a good one.
        if (success && data != null) {
            initResponse = data;
        }
        // The callback runs on failure too, on the network thread that ran the request rather than
        // the caller's.
        callback.onResult(success, code, msg, data);
    }


    public final <T> void postAsync(final String service, final AbstractJsonBean data,
                               final ResultCallback<T> callback,
                               final Class<T> respDataClazz) {
        TaskDispatcher.post(ThreadType.NETWORK, () -> postAndNotify(service, data, respDataClazz, callback));
    }

    private <T> void postAndNotify(String service, AbstractJsonBean data, Class<T> respDtoClazz, final ResultCallback<T> callback) {
        AdLog.debug(LOG_TAG, " post service:", service, "data:", data);
        PostResult<T> result = post(service, data, respDtoClazz);
        // A null callback makes the request fire-and-forget; the result is then only logged.
        if (callback != null) {
            callback.onResult(result.success, result.code, result.msg, result.data);
        }
        AdLog.debug(LOG_TAG, " result:", result.toString());
    }

    public final <T> PostResult<T> post(String service, AbstractJsonBean data, Class<T> respDtoClazz) {
        SimpleResponse response = NetworkClient.post(service, data);
        boolean success = response.isSucc();
        int code = response.getCode();
        String msg = response.getMsg();
        JSONObject jsonData = response.getData();
        T bean = null;
        // The data is mapped whatever success says, so a failed reply can still carry a bean.
        if (respDtoClazz != null) {
            bean = JsonMapper.fromJsonObject(jsonData, respDtoClazz);
        }

        if (!success) {
            onRequestFailed(code, msg);
        }
        return new PostResult<>(success, code, msg, bean);
    }

    public final void onRequestFailed(int code, String msg) {
    }

    /**
     * 根据广告位id获取对应的外部广告位id
     *
     * @return 未找到时返回空字符串
     */
    public String getExternalAdPosId(String adPosId) {
        // Linear scan by ngAdPosId where the first match wins; adPosId must be non-null when the
        // list has entries, since equals is called on it.
        if (!CollectionUtils.isEmpty(initResponse.ngAdPosDTOList)) {
            for (NGAdPosDTO ngAdPosDTO : initResponse.ngAdPosDTOList) {
                if (adPosId.equals(ngAdPosDTO.ngAdPosId)) {
                    return ngAdPosDTO.externalAdPosId;
                }
            }
        }
        AdLog.info(LOG_TAG, " 获取不到对应的外部广告位id, adPosId:", adPosId);
        return "";
    }
}
