package com.gs.android.base.trackdata;

import com.gs.android.base.config.GameModel;
import com.gs.android.base.constant.LoginType;
import com.gs.android.base.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds event names as "page.event.suffix" under the PRODUCT category and, for calls from the
 * login flow, adds the login AB test info.
 */
public class OperationsTrackDataApi {

    public enum TRACK_FROM {
        LOG_IN
    }

    /**
     * Takes arguments as key, value pairs. An odd count logs an error and returns an empty map
     * instead of dropping the last key. A repeated key keeps its last value; null keys and values
     * are stored as given.
     */
    public static HashMap<String, String> createStringHashMap(String... keyValuePairs) {
        if (keyValuePairs.length % 2 != 0) {
            LogUtils.e("The number of arguments must be even.");
            return new HashMap<>();
        }
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < keyValuePairs.length; i += 2) {
            map.put(keyValuePairs[i], keyValuePairs[i + 1]);
        }
        return map;
    }

    /**
     * Returns an empty map unless trackFrom is LOG_IN and AB config with test info exists; a null
     * trackFrom also gives an empty map.
     */
    private static HashMap<String, String> getCommonParam(TRACK_FROM trackFrom) {
        HashMap<String, String> extra = new HashMap<>();
        // For the login flow, attach the login AB test info
        if (TRACK_FROM.LOG_IN == trackFrom) {
            if (GameModel.getLoginABConfigData() != null && GameModel.getLoginABConfigData().abTestInfo != null) {
                extra.put("AB_one", GameModel.getLoginABConfigData().abTestInfo.toString());
            }
        }
        return extra;
    }

    /**
     * Report online data
     *
     * @param pageID Page ID
     * @param eventID Event ID
     */
    public static void pageViewEvent(String pageID, String eventID) {
        pageViewEvent(pageID, eventID, null);
    }

    /**
     * Report online data-login flow
     *
     * @param pageID Page ID
     * @param eventID Event ID
     */
    public static void pageViewEventWithLogin(String pageID, String eventID){
        pageViewEvent(pageID, eventID, null, TRACK_FROM.LOG_IN);
    }

    /**
     * Report online data
     *
     * @param pageID Page ID
     * @param eventID Event ID
     * @param params extra params
     */
    public static void pageViewEvent(String pageID, String eventID, Map<String, String> params) {
        pageViewEvent(pageID, eventID, params, null);
    }

    /**
     * Report online data
     *
     * @param pageID Page ID
     * @param eventID Event ID
     * @param params extra params
     */
    public static void pageViewEvent(String pageID, String eventID, Map<String, String> params, TRACK_FROM trackFrom) {
        // The overloads without trackFrom pass null, so they get no AB info.
        HashMap<String, String> paramsCommon = getCommonParam(trackFrom);

        if (!paramsCommon.isEmpty()) {
            // When params is null or empty the common map replaces it; otherwise common entries
            // are written into the caller's map, overwriting same-named keys, so that map must be
            // mutable.
            if (params == null || params.size() == 0) {
                params = paramsCommon;
            } else {
                params.putAll(paramsCommon);
            }
        }

        // E.g. pageID "login", eventID "btn" gives "login.btn.view".
        TrackDataApi.pageViewEvent(ParamsDefine.PRODUCT, String.format("%s.%s.%s", pageID, eventID, ParamsDefine.VIEW), params);
    }

    /**
     * Report interface call information
     *
     * @param pageID Page ID
     * @param eventID Event ID
     */
    public static void apiEvent(String pageID, String eventID) {
        apiEvent(pageID, eventID, null);
    }

    /**
     * Report interface call information-login flow
     *
     * @param pageID Page ID
     * @param eventID Event ID
     */
    public static void apiEventWhitLogin(String pageID, String eventID) {
        apiEvent(pageID, eventID, null, TRACK_FROM.LOG_IN);
    }

    /**
     * Report interface call information
     *
     * @param pageID Page ID
     * @param eventID Event ID
     * @param params extra params
     */
    public static void apiEvent(String pageID, String eventID, Map<String, String> params) {
        apiEvent(pageID, eventID, params, null);
    }

    /**
     * Report interface call information
     *
     * @param pageID Page ID
     * @param eventID Event ID
     * @param params extra params
     */
    public static void apiEvent(String pageID, String eventID, Map<String, String> params, TRACK_FROM trackFrom) {
        HashMap<String, String> paramsCommon = getCommonParam(trackFrom);

        if (!paramsCommon.isEmpty()) {
            if (params == null || params.size() == 0) {
                params = paramsCommon;
            } else {
                params.putAll(paramsCommon);
            }
        }

        // Same merge as pageViewEvent; only the suffix differs, e.g. "login.btn.api", and it is
        // still sent as a page-view event.
        TrackDataApi.pageViewEvent(ParamsDefine.PRODUCT, String.format("%s.%s.%s", pageID, eventID, ParamsDefine.API), params);
    }

    /**
     * Report user behavior data
     * @param pageID Page ID
     * @param eventID Event ID
     */
    public static void clickEvent(String pageID, String eventID) {
        clickEvent(pageID, eventID, null);
    }

    /**
     * Report user behavior data-logInFlow
     * @param pageID Page ID
     * @param eventID Event ID
     */
    public static void clickEventWithLogin(String pageID, String eventID) {
        clickEvent(pageID, eventID, null, TRACK_FROM.LOG_IN);
    }

    /**
     * Report user behavior data-logInFlow
     * @param pageID Page ID
     * @param eventID Event ID
     * @param params extra params
     */
    public static void clickEventWithLogin(String pageID, String eventID, Map<String, String> params) {
        clickEvent(pageID, eventID, params, TRACK_FROM.LOG_IN);
    }

    /**
     * Report user behavior data
     * @param pageID Page ID
     * @param eventID Event ID
     * @param params extra params
     */
    public static void clickEvent(String pageID, String eventID, Map<String, String> params) {
        clickEvent(pageID, eventID, params, null);
    }

    /**
     * Report user behavior data
     * @param pageID Page ID
     * @param eventID Event ID
     * @param params extra params
     */
    public static void clickEvent(String pageID, String eventID, Map<String, String> params, TRACK_FROM trackFrom) {
        HashMap<String, String> paramsCommon = getCommonParam(trackFrom);

        if (!paramsCommon.isEmpty()) {
            if (params == null || params.size() == 0) {
                params = paramsCommon;
            } else {
                params.putAll(paramsCommon);
            }
        }

        // E.g. "login_select.method_list.click", sent through TrackDataApi.clickEvent.
        TrackDataApi.clickEvent(ParamsDefine.PRODUCT, String.format("%s.%s.%s", pageID, eventID, ParamsDefine.CLICK), params);
    }

    /**
     * Specific: Track users selecting login methods
     * @param accountType selected account type
     */
    public static void chooseAccountType(String accountType) {
        // E.g. accountType "3" sends "login_select.method_list.click" with {method=3} plus any AB
        // info.
        Map<String, String> trackEventParamsSelectAccountType = new HashMap<>();
        trackEventParamsSelectAccountType.put(ParamsDefine.METHOD, accountType);
        OperationsTrackDataApi.clickEvent(ParamsDefine.LOGIN_SELECT, ParamsDefine.METHOD_LIST, trackEventParamsSelectAccountType, TRACK_FROM.LOG_IN);
    }

    /**
     * Specific: Get operation login type
     * @param loginType login Type
     */
    public static String getOperationLoginType(int loginType) {
        // Converts the numeric login type to the operations code, a different numbering: 0 becomes
        // OPERATION_LOGIN_EMAIL ("3"), 1 becomes OPERATION_LOGIN_GOOGLE ("2"). Types 7, 8 and any
        // unlisted value give "-1".
        switch (loginType) {
            case LoginType.LOGIN_TYPE_EMAIL:
                return ParamsDefine.OPERATION_LOGIN_EMAIL;
            case LoginType.LOGIN_TYPE_GOOGLE:
                return ParamsDefine.OPERATION_LOGIN_GOOGLE;
            case LoginType.LOGIN_TYPE_FACEBOOK:
                return ParamsDefine.OPERATION_LOGIN_FACEBOOK;
            case LoginType.LOGIN_TYPE_TOURIST:
                return ParamsDefine.OPERATION_LOGIN_TOURIST;
            case LoginType.LOGIN_TYPE_TWITTER:
                return ParamsDefine.OPERATION_LOGIN_TWITTER;
            case LoginType.LOGIN_TYPE_APPLE:
                return ParamsDefine.OPERATION_LOGIN_APPLE;
            case LoginType.LOGIN_TYPE_TEL:
                return ParamsDefine.OPERATION_LOGIN_TEL;
            case LoginType.LOGIN_TYPE_QRCODE:
                return ParamsDefine.OPERATION_LOGIN_QR_CODE;
            default:
        }
        return "-1";
    }
}
