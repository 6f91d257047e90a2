package com.gs.android.base.service

import com.base.router.launcher.Router
import com.gs.android.base.model.User

object DcService {

    /**
     * Resolved per call from the heartbeat module's route. Without that module every call does
     * nothing.
     */
    private val service: IDcService?
        get() {
            var iDcService: IDcService? = null
            try {
                iDcService = Router.getInstance().build("/dc/service").navigation() as IDcService
            } catch (e: Exception) {
            }

            return iDcService
        }

    fun dcStart(user: User?) {
        service?.dcStart(user)
    }

    /**
     * Stops the heartbeat of the user who leaves.
     */
    fun dcStop() {
        service?.dcStop()
    }
}
