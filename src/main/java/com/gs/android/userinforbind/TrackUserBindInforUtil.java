/*
 * Builds string maps and hands them to TrackDataApi. Three of the four events share the result
 * fields built by result(), and all but the after-login event use page bind_info.
 */
package com.gs.android.userinforbind;

import com.gs.android.base.trackdata.TrackDataApi;

import java.util.HashMap;
import java.util.Map;

/**
 * The binding module's tracking events.
 */
public class TrackUserBindInforUtil {
    private static final String PAGE = "bind_info";

    /** The bind.info query's result. */
    public static void trackQueryBindInfor(boolean isSuccess, int errorCode, String errorMsg) {
        TrackDataApi.customEvent(PAGE, "query_result", result(isSuccess, errorCode, errorMsg));
    }

    /** A tap on a row: bindInfoType is "bind_mail", "change_tel", "bind_google", ... */
    public static void trackGoBindInfor(String bindInfoType) {
        Map<String, String> map = new HashMap<>();
        map.put("type", bindInfoType);
        TrackDataApi.clickEvent(PAGE, "go_bind", map);
    }

    /** A bind's result. */
    public static void trackResultBindInfor(String bindInfoType, boolean isSuccess, int errorCode, String errorMsg) {
        Map<String, String> map = result(isSuccess, errorCode, errorMsg);
        map.put("type", bindInfoType);
        TrackDataApi.customEvent(PAGE, "bind_result", map);
    }

    /** The binding.guide query's result, with the guided types as JSON. */
    public static void trackAfterLoginBindResultBindInfor(String guideData, boolean isSuccess, int errorCode, String errorMsg) {
        Map<String, String> map = result(isSuccess, errorCode, errorMsg);
        map.put("after_login_bind_guide_data", guideData);
        // This event uses its own page, after_login_bind, instead of PAGE.
        TrackDataApi.customEvent("after_login_bind", "guide_result", map);
    }

    private static Map<String, String> result(boolean isSuccess, int errorCode, String errorMsg) {
        Map<String, String> map = new HashMap<>();
        // For a failed phone bind with code 1001 and a null message, the map is result 0, code
        // 1001, message empty, plus type bind_tel added by the caller.
        map.put("result", isSuccess ? "1" : "0");
        map.put("code", String.valueOf(errorCode));
        map.put("message", errorMsg == null ? "" : errorMsg);
        return map;
    }
}
