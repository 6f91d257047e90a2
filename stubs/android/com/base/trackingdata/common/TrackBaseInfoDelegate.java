package com.base.trackingdata.common;

/**
 * Stand-in for the base-info source of the company's tracking library: the ids and device facts
 * sent with every event, read when an event is made.
 */
public interface TrackBaseInfoDelegate {
    String getConfigUrl();

    String getReportUrl();

    String getProductId();

    String getGameId();

    String getServerId();

    String getChannelId();

    String getMerchantId();

    String getLogAppId();

    String getLogTopicId();

    String getUdid();

    String getBdid();

    String getModel();

    String getBrand();

    String getOSVersion();

    String getUid();

    String getAdid();

    String getJalnoVelVersion();

    boolean enableReport();

    String getBIConfigUrl();

    String getBIReportUrl();

    String getBuvid();

    String getGameOpenId();

    String getNetworkType();

    String getOperator();

    String getSdkType();

    String getSdkVer();
}
