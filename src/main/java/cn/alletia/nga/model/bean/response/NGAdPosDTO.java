/*
 * Holds one ad position: its own identifier, an external identifier, a platform name and an
 * integer type code.
 */
package cn.alletia.nga.model.bean.response;

import cn.alletia.nga.util.json.format.Expose;

public class NGAdPosDTO {

    @Expose
    public String ngAdPosId;

    @Expose
    public String externalAdPosId;

    @Expose
    public String platformName;

    @Expose
    public int ngAdType;

}
