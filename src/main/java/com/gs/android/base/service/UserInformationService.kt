package com.gs.android.base.service

import com.base.router.launcher.Router
import com.gs.android.base.constant.RouterTable

object UserInformationService {

    /**
     * Looked up on each call. Without the binding module the bind guide falls back to the
     * announcements, and tracking does nothing.
     */
    private val service: IUserInformationService?
        get() {
            var iUserInformationService: IUserInformationService? = null
            try {
                iUserInformationService = Router.getInstance().build(RouterTable.ROUTER_USER_INFORMATION_SERVICE).navigation() as IUserInformationService
            } catch (e: Exception) {
            }

            return iUserInformationService
        }

    fun userInformationBind(accessKey: String?) {
        service?.userInformationBind(accessKey)
    }

    fun trackResultBindInfor(bindInfoType: String?, isSuccess: Boolean, errorCode: Int, errorMsg: String?) {
        service?.trackResultBindInfor(bindInfoType, isSuccess, errorCode, errorMsg)
    }
}
