package com.gs.android.base.service

import com.base.router.launcher.Router
import com.gs.android.base.model.User

object AnnouncementService {

    /**
     * Resolved per call by interface name. Without the announcement module every call does
     * nothing.
     */
    private val service: IAnnouncementService?
        get() {
            var iAnnouncementService: IAnnouncementService? = null
            try {
                iAnnouncementService = Router.getInstance().navigation(IAnnouncementService::class.java)
            } catch (e: Exception) {
            }

            return iAnnouncementService
        }

    /**
     * The user whose announcements are shown; null after logout.
     */
    fun setUserInfo(user: User?) {
        service?.setUserInfo(user)
    }

    /**
     * Fetches the notices for the logged-in user and shows those not yet dismissed.
     */
    fun getAnnouncementData() {
        service?.getAnnouncementData()
    }

    /** What waits for the notices to be done with (shown and closed, or none to show); run once. */
    @Volatile
    var contractsCallback: Runnable? = null

    /**
     * The notices are done with: hands on to what waits for them, if anything.
     */
    fun handlingContractsCallback() {
        val callback = contractsCallback
        contractsCallback = null
        callback?.run()
    }
}
