/*
 * Forwards init and login to the router's common service object only if that object implements
 * IQLoginService; otherwise, or if lookup throws, the calls do nothing.
 */
package com.gs.android.base.service

import android.app.Activity
import com.base.router.launcher.Router

object QLoginService {

    private val service: IQLoginService?
        get() {
            var iQLoginService: IQLoginService? = null
            try {
                // This is the same path PayService uses; the is check yields null instead of a
                // cast failure.
                val service = Router.getInstance().build("/common/CommonService").navigation()
                if (service is IQLoginService) {
                    iQLoginService = service
                }
            } catch (e: Exception) {
            }

            return iQLoginService
        }

    fun init(activity: Activity) {
        service?.init(activity)
    }

    fun login(userId: String?) {
        service?.login(userId)
    }

}
