/*
 * Wraps caller JSON with an id read from the millisecond clock and with the shared client-info
 * bean, which is refreshed on each construction. Every instance references that same bean, and two
 * instances made in one millisecond share an id.
 */
package cn.alletia.nga.network.entity;

import cn.alletia.nga.network.entity.json.AbstractJsonBean;
import cn.alletia.nga.network.entity.json.common.ClientJsonBean;
import cn.alletia.nga.util.json.format.Expose;
import cn.alletia.nga.util.json.format.SerializedName;

import org.json.JSONObject;

public class RequestParams extends AbstractJsonBean {
    public static final String ID = "id";
    @Expose
    @SerializedName("id")
    public String id = String.valueOf(System.currentTimeMillis());

    @Expose
    @SerializedName("client")
    public ClientJsonBean client= ClientJsonBean.instance().refresh();

    @Expose
    @SerializedName("data")
    public JSONObject data;

    public RequestParams(JSONObject data) {
        this.data = data;
    }
}
