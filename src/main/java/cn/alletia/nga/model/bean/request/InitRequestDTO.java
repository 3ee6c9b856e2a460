/*
 * Request body holding one application identifier, annotated for the JSON key appId.
 */
package cn.alletia.nga.model.bean.request;

import cn.alletia.nga.network.entity.json.AbstractJsonBean;
import cn.alletia.nga.util.json.format.Expose;
import cn.alletia.nga.util.json.format.SerializedName;

public class InitRequestDTO extends AbstractJsonBean {
    @Expose
    @SerializedName("appId")
    public String appId;
}
