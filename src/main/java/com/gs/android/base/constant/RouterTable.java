/*
 * Names route path strings for pages, dialog fragments and services, with a Chinese doc comment on
 * most entries. Each path has the form /group/Name: the first segment groups related targets, such
 * as /userCenter, /forgetPwd or /web. The last segment usually names the target class, ending in
 * Activity, Service, Impl or Fragment, though some differ, such as /dc/service and
 * /emailRegistration/EmailRegSuccess. Nothing is computed here; callers read the fields directly.
 * Group and feature do not always line up: the Facebook login page is under /facebookLogin while
 * its service is under /facebookLoginLib.
 */
package com.gs.android.base.constant;

/**
 * Every member is a public static final String initialised with a literal, so Java treats it as a
 * compile-time constant and copies its value into each class that reads it. After editing a path,
 * every module using it must be recompiled, or it keeps the old string. Two entries documented as
 * email binding, ROUTER_USER_INFORMATION_BINDING and ROUTER_USER_INFORMATION_BIND_EMAIL, hold
 * different paths, so choose between them by path rather than by comment.
 */
public class RouterTable {
    /**
     * 日志管理
     */
    public static final String LOG_INTERFACE = "/LogInterface/LogInterface";


    /**
     * DC Service 接口
     */
    public static final String ROUTER_DC_SERVICE = "/dc/service";
    /**
     * License Service 接口
     */
    public static final String ROUTER_LICENSE_SERVICE = "/license/licenseService";

    /**
     * Forgot-password service route. It shares the /forgetPwd group with the forgot-password pages
     * further down, such as ROUTER_FORGET_EMAIL_PWD_HOME and ROUTER_FORGET_PWD_SELECT_FIND, so the
     * service and those pages sit under one group segment.
     */
    public static final String ROUTER_FORGET_PWD_SERVICE = "/forgetPwd/forgetPwdService";
    /**
     * 公共服务
     */
    public static final String ROUTER_COMMON_SERVICE = "/common/CommonService";
    /**
     * Firebase 服务
     */
    public static final String ROUTER_FIRE_BASE_SERVICE = "/firebase/firebaseService";
    /**
     * 公告服务
     */
    public static final String ANNOUNCEMENT_SERVICE = "/announcement/AnnouncementService";

    /**
     * 云存储服务
     */
    public static final String ROUTER_CLOUD_STORAGE_SERVICE = "/cloudStorage/cloudStorageService";
    /**
     * AiHelp Service 接口
     */
    public static final String ROUTER_AI_HELP_SERVICE = "/aiHelp/aiHelpService";
    /**
     * 公共页面
     */
    public static final String ROUTER_COMMON_ACTIVITY = "/common/CommonActivity";
    /**
     * 忘记密码主页
     */
    public static final String ROUTER_FORGET_EMAIL_PWD_HOME = "/forgetPwd/ForgetPwdActivity";
    /**
     * 忘记邮箱密码重置密码，点击下一步后，显示验证码弹框确认
     */
    public static final String ROUTER_FORGET_EMAIL_PWD_CAPTCHA_CONFIRM = "/forgetPwd/ForgetEmailPwdCaptchaConfirmActivity";

    /**
     * 公告主页
     */
    public static final String ANNOUNCEMENT_ACTIVITY = "/announcement/AnnouncementActivity";
    /**
     * 公共页 web 页 协议
     */
    public static final String ROUTER_WEB_AGREEMENT = "/web/AgreementActivity";
    /**
     * 用户协议详情
     */
    public static final String ROUTER_WEB_AGREEMENT_FULL = "/web/AgreementFullActivity";
    /**
     * 公共页 web 页 帮助中心
     */
    public static final String ROUTER_WEB_CUSTOMER_SERVICE = "/web/CustomerServiceActivity";
    /**
     * 公告 Web
     */
    public static final String ROUTER_WEB_NOTIFICATION = "/web/NotificationActivity";
    /**
     * 公共页 web 页 问卷调查
     */
    public static final String ROUTER_WEB_QUESTIONNAIRE = "/web/QuestionnaireActivity";
    /**
     * 公共页 web 页 图片滑块验证loading
     */
    public static final String ROUTER_WEB_RECAPTCHA_SMALL = "/web/RecaptchaActivitySmall";
    /**
     * 公共页 web 页 图片滑块验证
     */
    public static final String ROUTER_WEB_RECAPTCHA_MIDDLE = "/web/RecaptchaActivityMiddle";
    /**
     * 公共页 web 页 图片滑块验证,目前滑块显示的最大页
     */
    public static final String ROUTER_WEB_RECAPTCHA_MAX = "/web/RecaptchaActivityMax";
    /**
     * 登录选择页
     */
    public static final String ROUTER_LOGIN_MENU_HOME = "/loginMenu/LoginMenuActivity";
    /**
     * Login service for the email-or-phone flow, kept in its own /emailOrTelLogin group. The email
     * and phone login pages are under /emailLogin instead, for example ROUTER_EMAIL_LOGIN_HOME and
     * ROUTER_EMAIL_LOGIN_TEL_V2.
     */
    public static final String ROUTER_EMAIL_OR_TEL_LOGIN_SERVICE = "/emailOrTelLogin/LoginService";
    /**
     * 谷歌登录页
     */
    public static final String ROUTER_GOOGLE_LOGIN = "/googleLogin/GoogleLoginActivity";
    /**
     * Facebook 登录页
     */
    public static final String ROUTER_FACE_BOOK_LOGIN = "/facebookLogin/FacebookLoginActivity";
    /**
     * 推特登录页
     */
    public static final String ROUTER_TWITTER_LOGIN = "/twitterLogin/TwitterLoginActivity";
    /**
     * 用户中心首页
     */

    public static final String ROUTER_USER_CENTER_HOME = "/userCenter/UserCenterActivity";
    /**
     * 用户中心 绑定邮箱
     */
    public static final String ROUTER_USER_CENTER_BIND_EMAIL = "/userCenter/UserCenterBindEmailActivity";
    /**
     * 用户中心 绑定邮箱成功
     */
    public static final String ROUTER_USER_CENTER_BIND_SUCCESS = "/userCenter/UserCenterBindSuccessActivity";
    /**
     * 用户中心 账号注销
     */
    public static final String ROUTER_USER_CENTER_DELETE_ROLE = "/userCenter/UserCenterDeleteRoleActivity";
    /**
     * 用户中心 消息中心
     */
    public static final String ROUTER_USER_CENTER_USER_MESSAGE = "/userCenter/UserCenterMessageActivity";
    /**
     * 用户中心 消息详情
     */
    public static final String ROUTER_USER_CENTER_USER_MESSAGE_DETAIL = "/userCenter/UserCenterMessageDetailActivity";
    /**
     * 用户中心 重置密码
     */
    public static final String ROUTER_USER_CENTER_RESET_PWD = "/userCenter/UserCenterResetPwdActivity";
    /**
     * 用户中心 重置密码成功
     */
    public static final String ROUTER_USER_CENTER_RESET_SUCCESS = "/userCenter/UserCenterResetPwdSuccessActivity";
    /**
     * 用户中心 设置密码
     */
    public static final String ROUTER_USER_CENTER_SET_PWD = "/userCenter/UserCenterSetPwdActivity";
    /**
     * 用户中心 设置密码成功
     */
    public static final String ROUTER_USER_CENTER_SET_PWD_SUCCESS = "/userCenter/UserCenterSetPwdSuccessActivity";
    /**
     * 用户中心 协议
     */
    public static final String ROUTER_USER_CENTER_SELECT_AGREEMENT = "/userCenter/UserCenterSelectAgreementActivity";
    /**
     * 用户中心 去升级游客
     */
    public static final String ROUTER_USER_CENTER_TOURIST_UPGRADE = "/userCenter/UserCenterTouristUpgradeActivity";

    /**
     * 用户中心 Service 接口
     */
    public static final String ROUTER_USER_CENTER_SERVICE = "/userCenter/service";

    /**
     * 登录后强制绑定选择绑定方式
     */
    public static final String ROUTER_USER_INFORMATION_AFTER_LOGIN_SELECT_BIND_METHOD = "/userInforBind/UserInformationAfterLoginSelectBindMethodActivity";
    /**
     * 登录后强制绑定引导页
     */
    public static final String ROUTER_USER_INFORMATION_AFTER_LOGIN_BIND_GUIDE = "/userInforBind/UserInformationAfterLoginGuideBindActivity";
    /**
     * 登录后强制绑定绑定成功页
     */
    public static final String ROUTER_USER_INFORMATION_AFTER_LOGIN_BIND_SUCCESS = "/userInforBind/UserInformationAfterLoginBindSuccessActivity";

    /**
     * 绑定邮箱
     */
    public static final String ROUTER_USER_INFORMATION_BINDING = "/userInforBind/UserInformationBindingActivity";
    /**
     * 绑定邮箱
     */
    public static final String ROUTER_USER_INFORMATION_BIND_EMAIL = "/userInforBind/UserInformationBindingEmailActivity";
    /**
     * 绑定邮箱验证邮箱
     */
    public static final String ROUTER_USER_INFORMATION_BIND_VERIFY = "/userInforBind/UserInformationBindingEmailVerifyActivity";
    /**
     * 绑定邮箱注册确认
     */
    public static final String ROUTER_USER_INFORMATION_BIND_REG_CONFIRM = "/userInforBind/UserInformationBindingEmailRegConfirmActivity";
    /**
     * 邮箱注册成功
     */
    public static final String ROUTER_EMAIL_REGISTER_SUCCESS = "/emailRegistration/EmailRegSuccess";
    /**
     * 用户信息绑定 Service
     */
    public static final String ROUTER_USER_INFORMATION_SERVICE = "/userInforBind/UserInformationBindService";
    /**
     * 用户中心绑定邮箱验证电话号码
     */
    public static final String ROUTER_USER_CENTER_VERIFY_TEL_ACTIVITY = "/userCenter/UserCenterVerifyTelActivity";
    /**
     * Twitter ServiceImpl
     */
    public static final String ROUTER_TWITTER_LOGIN_SERVICE = "/twitterLogin/TwitterLoginImpl";
    /**
     * 绑定手机号
     */
    public static final String ROUTER_USER_INFORMATION_BIND_TEL = "/userInforBind/UserInformationBindTelActivity";
    /**
     * Facebook ServiceImpl
     */
    public static final String ROUTER_FACE_BOOK_LOGIN_SERVICE = "/facebookLoginLib/FacebookLoginImpl";

    /**
     * AppsFlyer 服务
     */
    public static final String ROUTER_APPS_FLYER_SERVICE = "/appsflyer/appsflyerService";
    /**
     * 预登录以及协议
     */
    public static final String ROUTER_PRE_LOGIN_CONTRACTS = "/loginMenu/PreLoginContractsActivity";
    /**
     * 邮箱登录主页
     */
    public static final String ROUTER_EMAIL_LOGIN_HOME = "/emailLogin/EmailLoginActivity";
    /**
     * V2版本邮箱登录主页
     */
    public static final String ROUTER_EMAIL_LOGIN_EMAIL_V2 = "/emailLogin/EmailLoginActivityV2";
    /**
     * Phone-number counterpart of the V2 email login page above. Despite the tel in its name, it
     * is kept in the /emailLogin group, together with the V2 email page and the cached-login list.
     */
    public static final String ROUTER_EMAIL_LOGIN_TEL_V2 = "/emailLogin/TelLoginActivityV2";
    /**
     * 上一次登录列表
     */
    public static final String ROUTER_CACHE_LOGIN_ACTIVITY = "/emailLogin/CacheLoginActivity";
    /**
     * 邮箱注册主页
     */
    public static final String ROUTER_EMAIL_REGISTER_HOME = "/emailRegistration/EmailRegistrationActivity";
    /**
     * 验证码注册主页
     */
    public static final String ROUTER_EMAIL_CODE_REGISTER_HOME = "/emailRegistrationWithCodeLib/EmailRegWithCodeActivity";
    /**
     * Password-setting step of code-based registration, following ROUTER_EMAIL_CODE_REGISTER_HOME.
     * Both use the /emailRegistrationWithCodeLib group, whereas the plain email registration pages
     * use /emailRegistration.
     */
    public static final String ROUTER_EMAIL_CODE_REGISTER_SET_PWD = "/emailRegistrationWithCodeLib/EmailRegSetPwdWithCodeActivity";
    /**
     * 重置密码选择找回方式
     */
    public static final String ROUTER_FORGET_PWD_SELECT_FIND = "/forgetPwd/ForgetPwdSelectFindActivity";
    /**
     * 重置密码的手机号与验证码校验
     */
    public static final String ROUTER_FORGET_PWD_VERIFY_WITH_TEL = "/forgetPwd/ForgetPwdVerifyWithTelActivity";
    /**
     * 邮箱重置密码页
     */
    public static final String ROUTER_FORGET_PWD_RESET_PWD = "/forgetPwd/ForgetPwdResetPwdActivity";
    /**
     * 手机重置密码页
     */
    public static final String ROUTER_FORGET_PWD_RESET_PWD_WITH_TEL = "/forgetPwd/ForgetPwdResetPwdWithTelActivity";
    /**
     * 邮箱重置密码成功
     */
    public static final String ROUTER_FORGET_PWD_RESET_SUCCESS = "/forgetPwd/ForgetPwdResetSuccessActivity";
    /**
     * 邮箱注册确认页
     */
    public static final String ROUTER_EMAIL_REGISTER_CONFIRM = "/emailRegistration/EmailRegConfirmActivity";
    /**
     * 监护人认证邮箱输入
     */
    public static final String ROUTER_PRE_LOGIN_GUARDIAN_CERTIFICATION_EMAIL_INPUT = "/loginMenu/GuardianCertificationEmailInputActivity";
    /**
     * 监护人认证邮箱验证
     */
    public static final String ROUTER_PRE_LOGIN_GUARDIAN_CERTIFICATION_EMAIL_VERIFY = "/loginMenu/GuardianCertificationEmailVerifyActivity";
    /**
     * 邮箱验证失败
     */
    public static final String ROUTER_PRE_LOGIN_GUARDIAN_CERTIFICATION_VERIFY_FAIL = "/loginMenu/GuardianCertificationEmailVerifyFailActivity";
    /**
     * 监护人认证拒绝
     */
    public static final String ROUTER_PRE_LOGIN_GUARDIAN_CERTIFICATION_REFUSE = "/loginMenu/GuardianCertificationRefuseActivity";


    /**
     * 游客二次登录页
     */
    public static final String ROUTER_TOURIST_LOGIN_SECOND = "/touristLogin/TouristSecondLoginActivity";
    /**
     * 苹果登录
     */
    public static final String ROUTER_APPLE_LOGIN = "/appleLogin/AppleLoginActivity";
    /**
     * 欢迎页
     */
    public static final String ROUTER_LOGIN_WELCOME = "/loginMenu/WelcomeActivity";

    /**
     * 扫码登录小程序令牌确认页
     */
    public static final String LOGIN_QRCODE_MINI_ACTIVITY = "/qrCodeLoginLib/LoginQRCodeMiniActivity";
    /**
     * 扫码登录实现类
     */
    public static final String LOGIN_QR_SCAN_SERVICE = "/qrCodeLoginLib/LoginQRScanServiceImpl";
    /**
     * 扫码登录确认框
     */
    public static final String LOGIN_QR_CONFIRM_FRAGMENT = "/qrCodeLoginLib/LoginQRConfirmFragment";
    /**
     * 扫码登录重试弹框
     */
    public static final String LOGIN_QR_RETRY_FRAGMENT = "/qrCodeLoginLib/LoginQRRetryFragment";
    /**
     * 登录记录
     */
    public static final String LOGIN_RECORD_ACTIVITY = "/loginRecord/LoginRecordActivity";

    /**
     * 推送权限页
     */
    public static final String PUSH_PERMISSION_ACTIVITY = "/permissionlib/PushPermissionActivity";

    /**
     * Push authorisation service route. Its group, /pushauthlib, differs from /permissionlib,
     * which the push permission page just above uses, so the two push entries do not share a group
     * segment.
     */
    public static final String PUSH_AUTH_SERVICE = "/pushauthlib/PushAuthServiceImpl";

    /**
     * Push authorisation page. It shares the /pushauthlib group with PUSH_AUTH_SERVICE, in the
     * same way the QR login page, service and dialog fragments all share /qrCodeLoginLib.
     */
    public static final String PUSH_AUTH_ACTIVITY = "/pushauthlib/PushAuthActivity";

}
