/*
 * Wraps a server reply as an id, a state block and a raw JSON data object. It also builds local
 * error replies that carry only a state. isSucc classifies the state code by the digits above its
 * last four.
 */
package cn.alletia.nga.network;

import cn.alletia.nga.network.entity.json.AbstractJsonBean;
import cn.alletia.nga.util.json.format.Expose;
import cn.alletia.nga.util.json.format.SerializedName;

import org.json.JSONObject;

public class SimpleResponse extends AbstractJsonBean {
    private static final int PREFIX_LENGTH = 10000;
    public static final int SUCCESS_PREFIX = 200;

    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("state")
    public StateJsonBean state;

    @Expose
    @SerializedName("data")
    public JSONObject data;

    public static SimpleResponse makeInvalidReqParam(){
        return makeResponse(-99,"请求参数有误，请检查");
    }
    /**
     * Only state is set here, so id stays null and getData returns null for these locally built
     * errors.
     */
    public static SimpleResponse makeResponse(int code,String msg){
        SimpleResponse simpleResponse=new SimpleResponse();
        simpleResponse.state=new StateJsonBean();
        simpleResponse.state.code=code;
        simpleResponse.state.msg=msg;
        return simpleResponse;

    }
    public static SimpleResponse makeSubRSAKeyInvalid(){
        return makeResponse(-21,"RSA副公钥出错且更新失败");

    }
    /**
     * getCode, getMsg and isSucc dereference state, so they need a reply whose state was filled
     * in, as every factory here does.
     */
    public int getCode() {
        return state.code;
    }
    public JSONObject getData() {
        return data;
    }

    public String getMsg() {
        return state.msg;
    }
    /**
     * Integer division by 10000 drops the last four digits. 2000000 and 2000123 both give 200 and
     * count as success, while 200, -99 or -21 give 0 and fail.
     */
    public boolean isSucc() {
        return state.code / PREFIX_LENGTH == SUCCESS_PREFIX;
    }
    public static class StateJsonBean extends AbstractJsonBean{
        @Expose
        @SerializedName("code")
        public int code;

        @Expose
        @SerializedName("desc")
        public String description;

        @Expose
        @SerializedName("subCode")
        public String subCode;

        @Expose
        @SerializedName("msg")
        public String msg = "";
    }
}
