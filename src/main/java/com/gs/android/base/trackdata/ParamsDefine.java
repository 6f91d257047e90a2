/*
 * Gathers the string constants that tracking code uses as page IDs, event IDs, parameter keys and
 * coded values. OperationsTrackDataApi joins a page ID, an event ID and one of VIEW, API or CLICK
 * with dots into an event name sent under PRODUCT, so changing any of these values changes the
 * reported text. Several names share one value, and numeric codes are stored as strings, so
 * compare them with equals, not as numbers.
 */
package com.gs.android.base.trackdata;

public class ParamsDefine {

    public static final String BTN = "btn";
    public static final String BUTTON = "button";
    public static final String CLOSE = "close";
    public static final String CONFIRM = "confirm";
    public static final String AGREEMENT = "agreement";
    /**
     * Some EVENT_ID_ constants repeat values found further down: EVENT_ID_LOGIN equals LOGIN,
     * EVENT_ID_LOGIN_ACCOUNT equals LOGIN_ACCOUNT, and GREET, SHARE, REGISTER and PWD match their
     * EVENT_ID_ twins; editing one leaves the other unchanged.
     */
    public static final String EVENT_ID_LOGIN = "login";
    public static final String EVENT_ID_LOGIN_ACCOUNT = "login_account";
    public static final String EVENT_ID_GREET = "greet";
    /**
     * EVENT_ID_AGREE is the word agree while AGREE further down is the code 1, and EVENT_ID_REFUSE
     * is refuse while REFUSE is 3, so these pairs are not interchangeable.
     */
    public static final String EVENT_ID_AGREE = "agree";
    public static final String EVENT_ID_REFUSE = "refuse";
    public static final String EVENT_ID_PWD = "pwd";
    public static final String EVENT_ID_SCAN_RETRY = "retry";
    public static final String EVENT_ID_SCAN_EXPIRED = "expired";
    public static final String EVENT_ID_SHARE = "share";
    public static final String EVENT_ID_QR_OAUTH_PAGE = "qr_oauth_page";
    public static final String EVENT_ID_REGISTER = "register";

    /**
     * CACHE_LOG_IN is cachelogin with no underscore, unlike CACHE_LOGIN and IS_CACHE_LOGIN below;
     * the three are separate strings.
     */
    public static final String BTN_NAME = "btn_name";
    public static final String CACHE_LOG_IN = "cachelogin";
    public static final String EMAIL_PWD = "email_pwd";
    public static final String FORGET_PWD = "forget_pwd";
    public static final String PWD = "pwd";

    public static final String ITEM = "item";
    public static final String MESSAGE_CONTENT = "message_content";
    public static final String MESSAGE_ID = "message_id";

    public static final String ORIGIN_CODE = "origin_code";
    public static final String ORIGIN_MESSAGE = "origin_message";
    public static final String PAGE = "page";
    public static final String REGISTER = "register";
    public static final String RESULT = "result";
    public static final String ROLE_ID = "role_id";
    public static final String ROLE_NAME = "role_name";
    public static final String TYPE = "type";
    public static final String CS = "cs";
    public static final String MY_MESSAGE = "my_message";
    public static final String STATUS = "status";

    public static final String REA_DOT = "rea_dot";
    public static final String SHARE_EVENT = "share_event";
    public static final String BIND_INFO_PAGE = "bind_info_page";
    public static final String ALREADY_HAVE = "already_have";
    public static final String CHOICE_BIND = "choice_bind";
    public static final String TRIGGER_LOGIN = "trigger_login";
    public static final String TRIGGER_BIND = "trigger_bind";
    public static final String GSO_PUSH = "gso_push";

    public static final String SET_NEW = "set_new";
    public static final String BIND_GOOGLE = "bind_google";
    public static final String BIND_FACEBOOK = "bind_facebook";
    public static final String BIND_APPLE = "bind_apple";
    public static final String BIND_TEL = "bind_tel";
    /**
     * BIND_FROM holds bindfrom with no underscore even though its name has one, so search for the
     * value rather than a guessed spelling.
     */
    public static final String BIND_FROM = "bindfrom";
    public static final String QUERY_BIND_INFO = "query_bind_info";
    public static final String BIND_MAIL = "bind_mail";
    public static final String BIND_INFO = "bind_info";
    public static final String NO_BIND = "no_bind";
    public static final String BIND_RESULT_PAGE = "bind_result_page";
    public static final String RESENT_MAIL = "resent_mail";
    public static final String CHANGE_MAIL = "change_mail";
    public static final String CHANGE_BIND_EMAIL = "change_bind_email";
    public static final String REASON = "reason";
    /**
     * METHOD is the key for the chosen account type in OperationsTrackDataApi.chooseAccountType,
     * which sends it under page LOGIN_SELECT and event METHOD_LIST.
     */
    public static final String METHOD = "method";

    /** statistics Start */
    public static final String PLATFORM_SEED = "platform_seed";
    public static final String CP_SERVER_ID = "cp_server_id";
    public static final String CACHE_LOGIN = "cache_login";
    public static final String IS_CACHE_LOGIN = "is_cache_login";
    /**
     * LAST_LOGIN_TYPE is only a key name; this class defines two different login code sets, LOGIN_
     * and OPERATION_LOGIN_, further down, so check which set a value belongs to.
     */
    public static final String LAST_LOGIN_TYPE = "last_login_type";
    /** statistics end */

    public static final String BIND_RESULT = "bind_result";
    public static final String UNREAD_MESSAGE_COUNT = "unread_message_count";
    public static final String READ_MESSAGE_COUNT = "read_message_count";
    public static final String DEFAULT_MESSAGE_ID = "default_message_id";
    public static final String CHANGE_BIND_TEL = "change_bind_tel";
    public static final String BIND_MAIL_UC = "bind_mail_uc";

    /** statistics Start */
    public static final String INIT_SDK = "init_sdk";
    /**
     * LOGIN_INFOR, REGISTER_INFOR, BIND_INFOR and PAY_INFOR keep the spelling infor in their
     * values, so match that exact text.
     */
    public static final String LOGIN_INFOR = "login_infor";
    public static final String LOGIN_RESULT = "login_result";
    public static final String REGISTER_INFOR = "register_infor";

    public static final String ACCOUNT_UPGRADE = "account_upgrade";
    public static final String BIND_INFOR = "bind_infor";
    public static final String AGE_VALUE = "age_value";
    public static final String PAY_INFOR = "pay_infor";
    public static final String PAY_RESULT = "pay_result";
    public static final String CREATE_ORDER_RESULT = "create_order_result";
    /**
     * FROM is the word from and has nothing to do with the TRACK_FROM enum in
     * OperationsTrackDataApi, which only decides whether the login AB info is added.
     */
    public static final String FROM = "from";
    /** statistics end */

    public static final String LOGIN_TOURIST = "1";
    /**
     * The LOGIN_ codes form one numbering: tourist 1, apple 4, email 6, google 7, tel 8, facebook
     * 9, twitter 10, qrcode 11; codes 2, 3 and 5 are absent from this set.
     */
    public static final String LOGIN_APPLE = "4";
    public static final String LOGIN_GOOGLE = "7";
    public static final String LOGIN_TEL = "8";
    public static final String LOGIN_EMAIL = "6";
    public static final String LOGIN_FACEBOOK = "9";
    public static final String LOGIN_TWITTER = "10";
    public static final String LOGIN_QRCODE = "11";

    /**
     * The OPERATION_LOGIN_ codes are a second numbering that does not match the LOGIN_ codes, for
     * example Google is 2 here but 7 above; getOperationLoginType maps a LoginType int to one of
     * these and returns -1 for any other.
     */
    public static final String OPERATION_LOGIN_APPLE = "1";
    public static final String OPERATION_LOGIN_GOOGLE = "2";
    public static final String OPERATION_LOGIN_EMAIL = "3";
    public static final String OPERATION_LOGIN_TOURIST = "4";
    public static final String OPERATION_LOGIN_TEL = "5";
    public static final String OPERATION_LOGIN_FACEBOOK = "6";
    public static final String OPERATION_LOGIN_TWITTER = "7";
    /**
     * OPERATION_LOGIN_QR_CODE is 9 with 8 skipped, and 9 is also LOGIN_FACEBOOK's value, so
     * compare codes only within one set.
     */
    public static final String OPERATION_LOGIN_QR_CODE = "9";
    /**
     * OPERATION_LOGIN_REGISTER, value 0, has no case in getOperationLoginType, so that method
     * never returns it.
     */
    public static final String OPERATION_LOGIN_REGISTER = "0";

    /**
     * The _V1 share codes run 1 to 4 and the unsuffixed ones below run 7 to 10, in the same order
     * of Facebook content, Facebook image, Twitter content, Twitter image, so the two sets do not
     * overlap.
     */
    public static final String FACEBOOK_CONTENT_V1 = "1";
    public static final String FACEBOOK_IMAGE_V1 = "2";
    public static final String TWITTER_CONTENT_V1 = "3";
    public static final String TWITTER_IMAGE_V1 = "4";

    /**
     * TWITTER_CONTENT is 9 and TWITTER_IMAGE is 10, the same text as LOGIN_FACEBOOK and
     * LOGIN_TWITTER, so a bare value cannot show which set it came from.
     */
    public static final String FACEBOOK_CONTENT = "7";
    public static final String FACEBOOK_IMAGE = "8";
    public static final String TWITTER_CONTENT = "9";
    public static final String TWITTER_IMAGE = "10";

    public static final String LOGIN_BAR = "login_bar";
    public static final String BIND_TWITTER = "bind_twitter";
    public static final String SELECT = "select";
    public static final String LOGIN_TRIPARTITE = "login_tripartite";

    public static final String LOGIN_MODULE = "login_module";
    public static final String LOGIN_V2 = "login_v2";
    /**
     * PRODUCT is the first argument OperationsTrackDataApi passes to TrackDataApi for every view,
     * api and click event it sends.
     */
    public static final String PRODUCT = "product";
    public static final String NOTICE = "notice";
    /**
     * UPGRADE_APPLE, UPGRADE_GOOGLE and UPGRADE_PLATFORM are 1, 2 and 3, the same text as SUCCESS,
     * FAIL and THREE.
     */
    public static final String UPGRADE_APPLE = "1";

    public static final String UPGRADE_GOOGLE = "2";
    public static final String UPGRADE_PLATFORM = "3";
    public static final String REGISTER_RESULT = "register_result";
    public static final String TOAST = "toast";
    public static final String CODE_CHECK_RESULT = "code_check_result";
    public static final String TRIGGER = "trigger";
    public static final String RETURN = "return";
    /**
     * VIEW is the last segment of names built by OperationsTrackDataApi.pageViewEvent: page p with
     * event e becomes p.e.view.
     */
    public static final String VIEW = "view";
    public static final String PAY = "pay";
    public static final String CANCEL = "cancel";
    public static final String START = "start";
    /**
     * CLICK is the suffix for clickEvent names; chooseAccountType, for instance, sends
     * login_select.method_list.click.
     */
    public static final String CLICK = "click";
    public static final String CONFIG = "config";

    /**
     * FAIL and IGNORE both hold 2 and SUCCESS holds 1, so a receiver that sees 2 cannot tell fail
     * from ignore by value alone.
     */
    public static final String FAIL = "2";
    public static final String SUCCESS = "1";
    public static final String IGNORE = "2";
    public static final String VERIFICATION = "verification";
    /**
     * API is the suffix apiEvent appends, giving page.event.api, and apiEvent still sends these
     * through TrackDataApi.pageViewEvent rather than a separate method.
     */
    public static final String API = "api";
    public static final String SEND = "send";
    public static final String SEND_RESULT = "send_result";
    public static final String VERIFY = "verify";
    public static final String VERIFY_RESULT = "verify_result";
    public static final String SKIP = "skip";
    public static final String CHANGE_ACCOUNT = "change_account";
    public static final String CHANGE_ACCOUNT_TIP = "change_account_tip";
    public static final String CAPTCHA = "captcha";
    public static final String CAPTCHA_SEND = "captcha_send";
    public static final String SWITCH = "switch";

    /**
     * ZERO to SIX spell the digits 0 to 6 as strings, and several coded constants in this class
     * share these same texts.
     */
    public static final String ZERO = "0";
    public static final String ONE = "1";
    public static final String TWO = "2";
    public static final String THREE = "3";
    public static final String FOUR = "4";
    public static final String FIVE = "5";
    public static final String SIX = "6";

    public static final String FINISH = "finish";
    public static final String SMS_CODE_SEND = "sms_code_send";
    public static final String EMAIL_CODE_SEND = "email_code_send";
    public static final String NEXT = "next";
    public static final String VERIFICATION_CODE = "verification_code";
    public static final String RETRIEVE_PWD = "retrieve_pwd";
    public static final String RETRIEVE_PWD_V2 = "retrieve_pwd_v2";
    public static final String GUEST_UPGRADE = "guest_upgrade";
    public static final String AFTER_LOGIN_BIND = "after_login_bind";
    public static final String CUSTOMER_SERVICE = "customer_service";
    public static final String NETWORK_TEST = "network_test";
    /**
     * The two _REGISTRATION values contain a capital R, unlike almost all other values here, so
     * matching them is case sensitive.
     */
    public static final String REGISTER_V_1 = "register_v1";
    public static final String REGISTER_V_1_REGISTRATION = "register_v1_Registration";
    public static final String REGISTER_V_2 = "register_v2";
    public static final String REGISTER_V_2_REGISTRATION = "register_v2_Registration";
    public static final String REGISTER_V_3 = "register_v3";
    public static final String REG_NEW = "reg_new";
    public static final String VERIFY_EMAIL = "verify_email";
    public static final String INIT = "init";
    public static final String NEXT_STEP = "next_step";
    public static final String VERIFY_PARENT = "verify_parent";
    /**
     * AGREE is 1 and REFUSE is 3, leaving 2 between them; by value they equal ONE and THREE.
     */
    public static final String AGREE = "1";
    public static final String REFUSE = "3";
    public static final String UNDERAGE = "underage";
    /**
     * METHOD_LIST is the event ID chooseAccountType pairs with the page LOGIN_SELECT defined
     * below.
     */
    public static final String METHOD_LIST = "method_list";
    public static final String SETTING_ALERT = "setting_alert";
    public static final String SETTING_ALERT_RESULT = "setting_alert_result";
    public static final String TEL = "tel";

    public static final String LOGIN = "login";
    public static final String LOGIN_ACCOUNT = "login_account";
    /**
     * LOGIN_SELECT is the page ID for the account type choice event, with the chosen type carried
     * under METHOD.
     */
    public static final String LOGIN_SELECT = "login_select";
    public static final String GUEST_LOGIN = "guest_login";
    public static final String SKIP_QUICK_LOGIN = "skip_quick_login";
    public static final String GOOGLE_LOGIN = "google_login";
    public static final String APPLE_LOGIN = "apple_login";

    public static final String FACEBOOK_LOGIN = "facebook_login";
    public static final String TWITTER_LOGIN = "twitter_login";
    public static final String TEL_LOGIN = "tel_login";
    public static final String QR_LOGIN = "qr_login";
    public static final String EMAIL_RETRIEVE = "email_retrieve";
    public static final String EMAIL_RETRIEVE_RESULT = "email_retrieve_result";
    public static final String EMAIL_VERIFY_RESULT = "email_verify_result";
    public static final String TEL_RETRIEVE_RESULT = "tel_retrieve_result";
    public static final String USER_CENTER = "user_center";

    public static final String FILE_SELECT = "file_select";
    public static final String SET_PWD = "set_pwd";
    public static final String ENCODE = "encode";
    public static final String COPY_CODE = "copy_code";
    public static final String AUTO_LOGIN = "auto_login";
    public static final String CLASSIC_LOGIN = "classic_login";
    public static final String ACCOUNT_AGREEMENT = "account_agreement";
    public static final String ACCESS = "access";

    public static final String ACCESS_RESULT = "access_result";
    /**
     * CHOOSE_ACCOUNT_TYPE holds choose_account_type, but chooseAccountType builds its event from
     * LOGIN_SELECT and METHOD_LIST, not from this value.
     */
    public static final String CHOOSE_ACCOUNT_TYPE = "choose_account_type";
    public static final String LOGOUT = "logout";
    public static final String GUEST_BIND = "guest_bind";
    public static final String RULE_VALUE = "rule_value";

    public static final String MODIFY_PWD = "modify_pwd";
    public static final String TEL_VERIFY_RESULT = "tel_verify_result";
    public static final String SWITCH_TEL = "switch_tel";

    public static final String GUEST_UPGRADE_RESULT = "guest_upgrade_result";

    /**
     * NATIVE_OPEN_THIRD_RESULT is separate from the open_third_app event names, which
     * OpenAppTracker writes inline and does not read from this class.
     */
    public static final String NATIVE_OPEN_THIRD_RESULT = "native_open_third_result";
    public static final String BIND = "bind";

    public static final String URL = "url";
    public static final String OTHER_METHOD = "other_method";

    public static final String CHECK_SUCCESS = "check_success";
    public static final String BS_TRADE_NO = "bs_trade_no";
    public static final String OUT_TRADE_NO = "out_trade_no";
    public static final String START_LOAD = "start_load";
    public static final String PRE_LOGIN_CONT_ERROR = "pre_login_cont_error";
    public static final String PRE_LOGIN_CONT_REFUSE = "pre_login_cont_refuse";
    public static final String POLICY = "policy";
    public static final String MESSAGE = "message";
    public static final String SHOW = "show";
    public static final String DETAIL = "detail";
    public static final String CODE = "code";
    public static final String CONTENT = "content";
    public static final String MAIL = "mail";
    public static final String DMA = "dma";
    public static final String GP_WARNING = "GP_warning";
    public static final String CHECKED_SAVE = "checked_save";
    public static final String READ_ALL = "read_all";
    public static final String SYS_ALERT = "sys_alert";
    public static final String CHECKED_AGREEMENT = "checked_agreement";
    public static final String GREET = "greet";
    public static final String SHARE_RESULT = "share_result";
    public static final String SIGN_OUT = "sign_out";
    public static final String GUEST = "guest";
    public static final String SHARE = "share";

    public static final String CHANGE_TEL = "change_tel";
    public static final String MAIL_SERVICE = "mail_service";
    public static final String REGION_CODE = "region_code";

    public static final String SEND_CODE = "send_code";
    /**
     * LOG_IN_TEL holds login_tel while TEL_LOGIN above holds tel_login; the word order differs, so
     * they are two different strings.
     */
    public static final String LOG_IN_TEL = "login_tel";
    public static final String CREATE_ORDER = "create_order";
    public static final String QUICK_LOGIN = "quick_login";

    public static final String JUMP_URL = "jump_url";
    public static final String ACTION_COUNTRY_CONFIG = "country_config";
    public static final String REGISTER_ACCOUNT_UPDATE = "register_account_update";
    public static final String AFTER_LOGIN_BIND_GUIDE_DATA = "after_login_bind_guide_data";
    public static final String AGREEMENT_ID = "agreement_id";
    public static final String PROMPT = "prompt";
    public static final String AGREEMENT_POLICY = "agreement_policy";

    public static final String NO_LONGER = "no_longer";
    /**
     * QR_CODE_CHECK and SCAN_SUCCESS sit apart from EVENT_ID_SCAN_RETRY and EVENT_ID_SCAN_EXPIRED
     * near the top, so related scan names appear in two places.
     */
    public static final String QR_CODE_CHECK = "qr_code_check";
    public static final String SCAN_SUCCESS = "scan_success";

    /**
     * GET_QRCODE writes qrcode as one word, while QR_CODE_CHECK uses qr_code and QR_LOGIN uses qr,
     * so the spelling varies by constant.
     */
    public static final String GET_QRCODE = "get_qrcode";
    public static final String GET_QRCODE_STATUS = "get_qrcode_status";
    public static final String VERIFY_TEL = "verify_tel";
    public static final String CHANGE_VERIFY_TEL = "change_verify_tel";
    public static final String CHANGE_VERIFY_EMAIL = "change_verify_email";

    public static final String DESTROY_ACCOUNT_AGREEMENT = "destroy_account_agreement";
    public static final String DESTROY_ACCOUNT_WITHDRAW = "destroy_account_withdraw";
}
