/*
 * Routes the login UI: captcha dialogs go to a provider found through the router, while the jump
 * methods record where login was started from and open a login screen. The provider is looked up
 * on every call and is null if lookup throws, which turns the dialog calls into no-ops.
 * jumpToLoginMenuWithLoginRecord builds on jumpToLoginMenu, which chooses between two screens from
 * the login A/B config.
 */
package com.gs.android.base.service

import android.app.Activity
import com.base.router.launcher.Router
import com.gs.android.base.config.GameModel
import com.gs.android.base.constant.GlobalLoginFromManager
import com.gs.android.base.db.DBUtils
import com.gs.android.base.login.EmailGetCallBack
import com.gs.android.base.login.SmsGetCallBack
import com.gs.android.base.router.RouterProxy
import com.gs.android.base.utils.LogUtils
import com.gs.android.base.widget.CaptchaTextView

object LoginService {

  private val service: ILoginService?
    get() {
      var iLoginService: ILoginService? = null
      try {
        iLoginService = Router.getInstance().build("/emailOrTelLogin/LoginService").navigation() as ILoginService
      } catch (e: Exception) {
      }

      return iLoginService
    }

  fun showTelCaptchaCodeDialog(smsType: Int, activity: Activity, captchaTextView: CaptchaTextView, telNumber: String, countryId: String, callBack: SmsGetCallBack) {
    service?.showTelCaptchaCodeDialog(smsType, activity, captchaTextView, telNumber, countryId, callBack)
  }

  fun showEmailCaptchaCodeDialog(emailType: Int, activity: Activity, captchaTextView: CaptchaTextView, email: String, callBack: EmailGetCallBack) {
    service?.showEmailCaptchaCodeDialog(emailType, activity, captchaTextView, email, callBack)
  }

  /**
   * Any exception, including one from reading the A/B config or from navigation, is swallowed; if
   * it comes after setLoginFrom, the origin stays recorded but no screen opens.
   */
  fun jumpToLoginMenu(from: Int) {
    try {
      GlobalLoginFromManager.setLoginFrom(from)
      if (GameModel.getLoginABConfigData().isNewUi) {
        Router.getInstance().build("/emailLogin/EmailLoginActivityV2").withInt("login_from", from).navigation()
      } else {
        Router.getInstance().build("/loginMenu/LoginMenuActivity").withInt("login_from", from).navigation()
      }
    } catch (ignore: Exception) {
    }

  }

  fun jumpToLoginMenuWithLoginRecord(from: Int) {
    GlobalLoginFromManager.setLoginFrom(from)
    // With one or more stored records the record screen opens; with zero, control falls through to
    // jumpToLoginMenu, which sets the origin again.
    if (DBUtils.getInstance().queryCount() > 0) {
      LogUtils.d("LoginService", "login record exist, jump to login record activity")
      RouterProxy.getInstance().build("/loginRecord/LoginRecordActivity")
        .withInt("login_from", from)
        .navigation()
    } else {
      LogUtils.d("LoginService", "login record not exist, jump to login menu")
      jumpToLoginMenu(from)
    }
  }

}
