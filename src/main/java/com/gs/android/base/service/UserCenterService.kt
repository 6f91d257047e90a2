package com.gs.android.base.service

import android.app.Activity
import com.gs.android.base.agreement.AgreementTask

object UserCenterService {

  /**
   * After a guest logged in with its saved key: the account centre (which would re-read the
   * account's type) is not in this build, so the login goes on as a guest cache login.
   */
  fun syncUserType(accessKey: String, activity: Activity, isTourist: Boolean, sdcard: Boolean) {
    AgreementTask.check(activity, isTourist, sdcard, true)
  }
}
