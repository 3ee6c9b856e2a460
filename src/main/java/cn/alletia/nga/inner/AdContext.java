/*
 * Holds one SDK session's Android context, config, init reply and channel id, shared through
 * public fields and getters. The init reply arrives after construction through setInitResponse, so
 * getGameId returns -1 until a non-null reply is stored.
 */
package cn.alletia.nga.inner;

import android.content.Context;

import cn.alletia.nga.config.NGAdConfig;
import cn.alletia.nga.model.bean.response.InitResponseDTO;

public class AdContext {

    public Context context;
    public NGAdConfig config;

    public InitResponseDTO initResponse;
    /**
     * Defaults to empty, not null, so getChannelId returns "" before any setChannelId call.
     */
    public String channelId = "";

    public AdContext(Context context, NGAdConfig config) {
        this.context = context;
        // The context is handed to AppContextHolder on construction, so building an AdContext has a
        // global side effect.
        AppContextHolder.init(context);
        this.config = config;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setInitResponse(InitResponseDTO initResponse) {
        this.initResponse = initResponse;
    }

    public void setChannelId(String channelId) {    this.channelId = channelId;   }

    public int getGameId() {
        return initResponse != null ? initResponse.gameId : -1;
    }

    public InitResponseDTO getInitResponse() {
        return initResponse;
    }

    public NGAdConfig getConfig() {
        return config;
    }
}
