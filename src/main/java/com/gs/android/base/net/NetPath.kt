/*
 * Holds request paths as compile-time string constants, grouped by service. Every value begins
 * with a slash and carries no scheme or host. A few entries are short prefixes such as "/pay",
 * "/passport" or "/cs", and the rest are full endpoint paths. The platform classes use
 * getMailSendUrl to pick one of the four mail-send paths, so each platform sends its mail request
 * to a different endpoint.
 */
package com.gs.android.base.net

object NetPath {
    const val PRE_PATH = "/pay"

    const val GCS_CONFIG = "/globalcs/api/client/tag_config"
    /**
     * This is private, so only this object can read it. The three BLANK heartbeat paths below
     * write the same prefix out as literal text instead of referencing this constant.
     */
    private const val HEART_PRE_PATH = "/heartbeat"

    const val CS_PRE_PATH = "/cs"
    const val LOGIN_PRE_PATH = "/passport"

    const val INFOC_PRE_PATH = "/infoc"
    const val SUPPORT_PRE_PATH = "/support"

    const val FEATURE_FLAGS_PATHS: String = "/sdk-hot-deploy/featureFlag/client/config"
    const val TRACK_APM_REPORT: String = "/log/collector/api/report"
    const val TRACK_APM_CONFIG: String = "/log/collector/admin/config"

    /**
     * These three heartbeat paths have no prefix. Each BLANK twin below is the same path with
     * "/heartbeat" in front, for example "/app/time/conf" becomes "/heartbeat/app/time/conf".
     */
    const val HEART_BEAT: String = "/app/global/time/heartbeat"
    const val HEART_CONFIG: String = "/app/time/conf"
    const val HEART_PROBE: String = "/app/verify.channel"
    /**
     * Being const literals, these do not follow HEART_BEAT, HEART_CONFIG or HEART_PROBE. Changing
     * one of those leaves its BLANK twin unchanged, so edit both together.
     */
    const val HEART_BEAT_BLANK: String = "/heartbeat/app/global/time/heartbeat"
    const val HEART_CONFIG_BLANK: String = "/heartbeat/app/time/conf"
    const val HEART_PROBE_BLANK: String = "/heartbeat/app/verify.channel"

    /**
     * Paths under /gapi/client mix slash-separated and dot-separated segments, such as sms.send or
     * query.user.detail. Copy them exactly rather than rebuilding them from parts.
     */
    const val LOGIN_QRCODE_GENERATE = "/gapi/client/login/qrcode/generate"
    const val LOGIN_QRCODE_STATUS = "/gapi/client/login/qrcode/status"
    const val LOGIN_QRCODE_CONFIRM = "/gapi/client/login/qrcode/confirm"
    const val LOGIN_QRCODE_CHECK = "/gapi/client/login/qrcode/check"
    const val REG_EMAIL_CODE_SEND = "/gapi/client/mail/otp/send"
    const val REG_EMAIL_CODE_CHECK = "/gapi/client/mail/otp/check"
    const val REG_EMAIL_REGISTER  = "/gapi/client/mail/otp/register"
    const val CAPTCHA = "/gapi/client/img/captcha"
    const val CAPTCHA_NEW = "/gapi/client/passport/captcha/init"

    const val SMS_SEND  = "/gapi/client/passport/sms.send"
    const val SMS_CHECK  = "/gapi/client/passport/sms.check"
    const val RESET_PWD_TEL  = "/gapi/client/passport/sms.reset.pwd"
    const val SMS_VERIFY  = "/gapi/client/passport/sms.verify"
    const val CHANGE_PASSWORD = "/gapi/client/change.password"
    const val ACCOUNT_BIND_GUIDE  = "/gapi/client/account/binding.guide"

    const val QUERY_MESSAGE_LIST = "/sdk/message/query_message_list"            // 消息列表
    const val QUERY_MESSAGE_CONTENT = "/sdk/message/query_message_content"    // 消息详情
    const val READ_ALL_MESSAGES: String = "/sdk/message/read_all_message"        // 全部已读
    const val SHOW_RED_DOT: String = "/sdk/message/show_red_dot"                 // 是否显示红点

    const val COUNTRY_LIST = "/gapi/client/country/list"

    const val CONFIG = "/gapi/client/config"
    const val CONFIG_V2 = "/gapi/client/configV2"
    const val LOGIN_AB_TEST = "/sdk/login/ui/abTest"
    const val COMMON_CONFIG = "/sdk/overseas/config"
    /**
     * The four mail-send paths differ only in the segment after /gapi/client. Global8877 returns
     * the gk path, Global0914 the blank path, Global9626 the gb path and Global0421 the plain
     * URL_MAIL_SEND.
     */
    const val URL_GK_MAIL_SEND = "/gapi/client/gk/mail.send"
    const val URL_BLANK_MAIL_SEND = "/gapi/client/blank/mail.send"
    const val URL_GB_MAIL_SEND = "/gapi/client/gb/mail.send"
    const val URL_MAIL_SEND = "/gapi/client/mail.send"
    const val LOGIN = "/gapi/client/login"
    /**
     * Unlike its neighbours, this name starts in lower case, so references must spell it
     * cache_LOGIN exactly.
     */
    const val cache_LOGIN = "/gapi/client/cache.login"
    const val SNS_LOGIN = "/gapi/client/sns.login"
    const val SMS_LOGIN = "/gapi/client/passport/sms.login"
    const val QUICK_LOGIN = "/gapi/client/passport/quick.login"

    const val LOG_OUT = "/gapi/client/logout"
    const val ACTIVATE = "/gapi/client/activate"
    const val TOURIST_LOGIN = "/gapi/client/tourist.login"
    const val USER_DETAIL = "/gapi/client/query.user.detail"

    const val HISTORY_ORDER = "/gapi/client/query.history.order"
    const val MAIL_CHECK = "/gapi/client/mail.check"

    const val SNS_BIND = "/gapi/client/sns.bind.account"
    const val SMS_BIND = "/gapi/client/passport/sms.bind"
    const val TOUR_BIND_SNS = "/gapi/client/tour.bind.sns"
    const val TOURIST_BIND_ACCOUNT = "/gapi/client/tour.bind.account"

    const val NOTIFY_ZONE = "/gapi/client/notify.zone"
    const val CREATE_ROLE = "/gapi/client/create.role"
    const val RSA = "/gapi/client/rsa"
    const val RSA_PUBLIC = "/gapi/client/rsa_public"
    const val LOCATION = "/sdk/api/location"

    const val ADD_ORDER = "/gapi/client/add.order"

    /**
     * REVOKE_CONFIG nests under the REVOKE_ACCOUNT path, so renaming that segment means editing
     * both strings.
     */
    const val REVOKE_CONFIG = "/gapi/client/revoke.account/config"
    const val REVOKE_ACCOUNT = "/gapi/client/revoke.account"
    const val RESTORE_ACCOUNT = "/gapi/client/restore.account"

    const val BIND_INFOR = "/gapi/client/account/bind.info"

    const val RESET_EMAIL = "/gapi/client/reset.email"

    const val ANNOUNCEMENT_PATH: String = "/sdk/overseas/notice/list"
    const val URL_PUSH_REPORT_PATH: String = "/apppush/client/devicetoken/save"
    const val URL_NIGHT_PUSH_STATUS = "/gapi/client/sync_agreement_status"

    /**
     * This is a bare prefix like PRE_PATH, while UPLOAD below is a full path with no prefix of its
     * own.
     */
    const val CLOUD_STORAGE = "/cloud-storage"

    const val UPLOAD = "/api/common/file/upload"
}
