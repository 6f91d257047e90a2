package com.gs.android.qrcodeinterfacelib;

import java.util.Map;

//用于上报数据
public interface ITrackData {

    // 扫描上报
    enum EventId {
        /**
         * scanTrackData takes a plain String, so these names have to be passed as strings.
         */
        gallery,
        page,
        finish,
        decode
    }

    /**
     * 获取打点事件
     *
     * @param eventId 扫描事件
     * @param data    打点数据
     */
    void scanTrackData(String eventId, Map<String, String> data);
}
