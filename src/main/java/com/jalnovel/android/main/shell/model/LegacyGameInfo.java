/*
 * Holds four ids fixed at construction, plus a server name that is the only mutable field and
 * stays null until setServerName is called. Getters return the stored values unchanged.
 */
package com.jalnovel.android.main.shell.model;

public class LegacyGameInfo {
    private final String gameId;
    private final String merchantId;
    private final String serverId;
    private final String channelId;
    private String serverName;

    public LegacyGameInfo(String gameId, String merchantId, String serverId, String channelId) {
        this.gameId = gameId;
        this.merchantId = merchantId;
        this.serverId = serverId;
        this.channelId = channelId;
    }

    /**
     * May be called repeatedly; the last value wins.
     */
    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getGameId() {
        return gameId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getChannelId() {
        return channelId;
    }
}
