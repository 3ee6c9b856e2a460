/*
 * Data holder for a reply with a numeric game id, game and app names, two app identifiers, and a
 * list of ad-position entries.
 */
package cn.alletia.nga.model.bean.response;

import cn.alletia.nga.network.entity.json.AbstractJsonBean;
import cn.alletia.nga.util.json.format.Expose;

import java.util.ArrayList;

public class InitResponseDTO extends AbstractJsonBean {

    @Expose
    public int gameId;

    @Expose
    public String gameName;

    @Expose
    public String ngAppId;

    @Expose
    public String appName;

    @Expose
    public String externalAppId;

    @Expose
    public ArrayList<NGAdPosDTO> ngAdPosDTOList;


}
