package com.gs.android.dc.api;

import com.gs.android.base.net.Host;
import com.gs.android.dc.domain.model.SchemaHostList;

import org.json.JSONObject;

/**
 * The dc module's state: the hosts of the heartbeat service and the heartbeat interval from the
 * time config ("data": {"heartbeat_interval": seconds}).
 */
public class APPContext {
    private static final APPContext INSTANCE = new APPContext();
    private static final int DEFAULT_INTERVAL_SECONDS = 60;

    private volatile int heartbeatIntervalSeconds = DEFAULT_INTERVAL_SECONDS;

    public static APPContext getInstance() {
        return INSTANCE;
    }

    public void configureCDNData(JSONObject json) {
    }

    public void configureConfigData(JSONObject json) {
        JSONObject data = json.optJSONObject("data");
        if (data != null && data.optInt("heartbeat_interval") > 0) {
            heartbeatIntervalSeconds = data.optInt("heartbeat_interval");
        }
    }

    public int getHeartbeatIntervalSeconds() {
        return heartbeatIntervalSeconds;
    }

    public SchemaHostList getSchemaHostList() {
        return new SchemaHostList(Host.domainHost);
    }
}
