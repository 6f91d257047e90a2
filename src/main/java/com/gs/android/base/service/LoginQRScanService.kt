/*
 * Forwards QR code scanning and checking to the object the router returns for its path; when that
 * lookup fails, both calls silently do nothing.
 */
package com.gs.android.base.service

import android.app.Activity
import com.base.router.launcher.Router
import com.gs.android.base.interfaces.Callback

object LoginQRScanService {

  /**
   * Resolved again on each access; a thrown exception or a failed cast leaves it null.
   */
  private val service: ILoginQRScanService?
    get() {
      var iLoginQRScanService: ILoginQRScanService? = null
      try {
        iLoginQRScanService = Router.getInstance().build("/qrCodeLoginLib/LoginQRScanServiceImpl").navigation() as ILoginQRScanService
      } catch (e: Exception) {
      }

      return iLoginQRScanService
    }

  fun scanQRCode(callback: Callback) {
    service?.scanQRCode(callback)
  }

  fun checkQRCode(activity: Activity?, qrCodeContent: String) {
    service?.checkQRCode(activity, qrCodeContent)
  }

}
