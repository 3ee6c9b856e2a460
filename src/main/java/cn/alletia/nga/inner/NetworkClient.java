package cn.alletia.nga.inner;

import android.text.TextUtils;

import cn.alletia.nga.network.SimpleResponse;
import cn.alletia.nga.network.entity.RequestParams;
import cn.alletia.nga.network.entity.json.AbstractJsonBean;

import java.nio.charset.StandardCharsets;

/**
 * Posts one service call as plain JSON to the service host and reads the reply envelope. Never
 * returns null: local failures come back as a response with a negative code.
 */
public class NetworkClient {
    /**
     * System property that, when set, replaces the configured service host (runs and tests point
     * it at the local stand-in).
     */
    public static final String HOST_PROPERTY = "nga.service.host";

    public static SimpleResponse post(String service, AbstractJsonBean data) {
        // When the system property is set it wins over the configured host.
        String host = System.getProperty(HOST_PROPERTY, SdkConfig.getInstance().getServiceHost());
        // One client per call; without a host the client answers -20.
        HttpClient client = new HttpClient();
        if (!TextUtils.isEmpty(host)) {
            client.setUrl(host + "/" + service);
        }
        // The bean is wrapped in RequestParams and sent as UTF-8 bytes.
        byte[] body = new RequestParams(JsonMapper.toJsonObject(data)).toString().getBytes(StandardCharsets.UTF_8);
        HttpResponse res = client.sendSafely(body);
        // A local failure keeps its own code and message.
        if (res.isError()) {
            return SimpleResponse.makeResponse(res.getCode(), res.getMessage());
        }
        SimpleResponse response = JsonMapper.fromJson(new String(res.getBody(), StandardCharsets.UTF_8), SimpleResponse.class);
        // A body that does not parse, or one without state, maps to -1.
        if (response == null || response.state == null) {
            return SimpleResponse.makeResponse(-1, "返回数据有误");
        }
        return response;
    }
}
