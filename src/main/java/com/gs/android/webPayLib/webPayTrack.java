/*
 * Sends one page-view tracking event under "pay_cashier" with the url, the numeric code as text
 * and the message, then logs the same event id, code and message with the WEBPAY tag.
 */
package com.gs.android.webPayLib;

import com.gs.android.base.trackdata.TrackDataApi;
import com.gs.android.base.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class webPayTrack {

    public static void trackData(String event_id,String url,int code, String msg){
        Map<String, String> map = new HashMap();
        map.put("url",url);
        map.put("code",code+"");
        map.put("message",msg);
        TrackDataApi.pageViewEvent("pay_cashier",event_id,map);
        LogUtils.d("WEBPAY",event_id+": "+code + " " + msg);
    }
}
