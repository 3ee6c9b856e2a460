/*
 * Request data bean holding a single list of strings, exposed under the JSON key contentList.
 */
package cn.alletia.nga.network.entity.json.common;

import cn.alletia.nga.network.entity.json.AbstractJsonBean;
import cn.alletia.nga.util.json.format.Expose;
import cn.alletia.nga.util.json.format.SerializedName;

import java.util.List;

public class DataJsonBean extends AbstractJsonBean {

    @Expose
    @SerializedName("contentList")
    public List<String> contentList;

    /**
     * Stores the caller's list reference itself, so later changes to that list show up in this
     * bean.
     */
    public DataJsonBean(List<String> contentList) {
        this.contentList = contentList;
    }
}
