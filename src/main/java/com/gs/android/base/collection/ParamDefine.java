/*
 * Declares string constants used as key names and action names, plus the int sentinel
 * ORIGIN_CODE_NONE, and holds no state and no methods. Every member is a static final compile-time
 * constant, so the Java compiler copies its value into each class that reads it, and a changed
 * value only takes effect in classes that are recompiled. What matters is the exact,
 * case-sensitive value, not the field name.
 */
package com.gs.android.base.collection;

/**
 * 参数定义
 */

public final class ParamDefine {

    /**
     * code 初始值 -9999
     */
    public static final int ORIGIN_CODE_NONE = -9999;

    /**
     * The value, not the field name, is the key text, and several values differ from their names:
     * RESULT holds "res" and IS_CACHE holds "cache".
     */
    public static final String UID = "uid";
    public static final String RESULT = "res";
    public static final String ACTION_NAME = "actionname";
    public static final String ROLE_NAME = "role_name";
    public static final String ROLE_ID = "role_id";
    public static final String UDID = "udid";
    public static final String X = "x";
    public static final String URL = "url";
    public static final String INTERVAL = "interval";
    public static final String IS_CACHE = "cache";
    public static final String ERROR_LOG = "error_log";
    public static final String LOCATION = "location";
    public static final String SDCARD = "sdcard";
    public static final String CODE = "code";
    public static final String MESSAGE = "message";
    public static final String LOGIN_TYPE = "login_type";
    public static final String REVENUE = "revenue";
    public static final String CURRENCY = "currency";
    /**
     * ACTION_ values do not always match their field names, e.g. ACTION_FORGET_PWD holds "forget",
     * so look up the value here before matching on text.
     */
    public static final String ACTION_REG = "reg";
    public static final String ACTION_LOGIN = "login";
    public static final String ACTION_CREATE_ROLE = "create_role";
    public static final String ACTION_PAY = "pay";
    public static final String ACTION_BIND = "bind";
    public static final String ACTION_RESET = "reset";
    public static final String ACTION_ERROR_LOCATION = "error_location";
    /**
     * Holds the same text as ERROR_LOG, so a string comparison cannot tell this action name from
     * that key.
     */
    public static final String ACTION_ERROR_LOG = "error_log";
    public static final String ACTION_HEARTBEAT_CONFIG = "heartbeat_config";
    public static final String ACTION_TRACK_REVENUE = "track_revenue";
    public static final String ACTION_NOTIFY_ZONE = "notify_zone";
    public static final String ACTION_FORGET_PWD = "forget";
    public static final String ACTION_QUERY_EXCHANGE = "query_exchange";
    public static final String ACTION_RECEIVE = "receive";
    public static final String ACTION_QUERY_ORDERS = "query_orders";
    public static final String ACTION_MANAGE_SUB = "manage_sub";
    public static final String ACTION_PUSH_TOKEN = "push_token";

    /**
     * START_TIME and END_TIME are only key names; nothing here fixes a unit or format for their
     * values.
     */
    public static final String START_TIME = "start_time";
    public static final String END_TIME = "end_time";
    /**
     * ORDER_ID, ORDER_NO, BS_ORDER_NO and OUT_TRADE_NO are four distinct keys with four different
     * values.
     */
    public static final String ORDER_ID = "order_id";
    public static final String ORDER_NO = "order_no";

    public static final String BS_ORDER_NO = "bs_order_no";

    public static final String APPSFLYER_ID = "appsflyer_id";

    public static final String APP_INSTANCE_ID = "app_instance_id";

    public static final String PRODUCT_ID = "product_id";

    /**
     * 耗时定义
     */
    public static final String HOST_COST_TIME = "host_cost_time";
    public static final String LOG_REQUEST_TIME = "log_request_time";
    public static final String PAGE_SIZE = "page_size";
    /**
     * ORIGIN_CODE is a String key, while ORIGIN_CODE_NONE at the top is an int value; they are
     * separate constants of unrelated types.
     */
    public static final String ORIGIN_CODE = "origin_code";
    public static final String ORIGIN_MESSAGE = "origin_message";
    public static final String ACTION_UPGRADE = "upgrade";
    public static final String ACTION_WELCOME = "welcome";
    public static final String ACTION_COMMON_CONFIG = "common_config";
    public static final String ACTION_CONFIG = "config";

    /**
     * 游客模式字段配置
     */
    public static final String TOURIST_USER = "tourist_user";
    public static final String PAY_LICENSE = "pay_license";
    public static final String USER = "user";
    public static final String AD_PLATFORM = "advertising_platform";
    public static final String TIMESTAMP = "timestamp";
    public static final String ACTION_AGREEMENT = "agreement";
    /**
     * AI_HELP_CONFIG, FROM_RETRIEVE_USERS and PAY_INFO use camelCase values while most neighbours
     * use snake_case, so letter case must match exactly.
     */
    public static final String AI_HELP_CONFIG = "aiHelpConfig";
    public static final String CP_SERVER_ID = "cp_server_id";
    public static final String CP_UID = "cp_uid";
    public static final String LANG = "lang";
    public static final String FROM_RETRIEVE_USERS = "fromRetrieveUsers";
    public static final String FROM_PAY = "from_pay";
    public static final String FROM_UPGRADE = "from_upgrade";
    public static final String FROM_LOIN_V2_MENU = "from_loin_v2_menu";
    public static final String FROM_USER_CENTER = "from_user_center";
    public static final String FROM_GAME = "from_game";
    public static final String USER_AGREEMENT = "user_agreement";
    public static final String GAME_TERMS = "game_terms";
    public static final String FINISH = "finish";

    public static final String EVENT_TYPE = "event_type";
    public static final String EVENT_NAME = "event_name";
    public static final String EVENT_PARAMS = "event_params";
    public static final String TRACK_EVENT = "track_event";

    /**
     * af log
     */
    public static final String G_INITIATED_CHECKOUT = "G_initiated_checkout";
    /**
     * The G_ and AF_ pairs differ in both prefix and letter case, e.g. "G_create_role" versus
     * "af_create_role", so they are distinct keys.
     */
    public static final String G_CREATE_ROLE = "G_create_role";
    public static final String AF_INITIATED_CHECKOUT = "af_initiated_checkout";
    public static final String AF_CREATE_ROLE = "af_create_role";
    public static final String AF_RESULT = "af_result";
    public static final String GET = "get";
    public static final String ACTIVATE = "activate";
    /**
     * HEART_BEAT holds "heartbeat" with no underscore, unlike the "heartbeat_config" text of
     * ACTION_HEARTBEAT_CONFIG.
     */
    public static final String HEART_BEAT = "heartbeat";
    public static final String PAY_INFO = "payInfo";
    public static final String IS_NEW_USER = "is_new_user";


    /**
     * 广告平台
     */
    public static final String AD_PLATFORM_FIREBASE = "firebase";
    public static final String AD_PLATFORM_APPSFLYER = "appsflyer";

    /**
     * The value "collectApi_cache" mixes camelCase and snake_case and does not spell out the field
     * name, so copy it exactly.
     */
    public static final String COLLECTION_API_CACHE = "collectApi_cache";
    public static final String PAY_LICENSE_LOG = "pay_license_log";

    //cp传递的订单号
    public static final String OUT_TRADE_NO = "out_trade_no";

}
