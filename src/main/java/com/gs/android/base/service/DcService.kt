package com.gs.android.base.service

import com.base.router.launcher.Router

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

    /**
     * Stops the heartbeat of the user who leaves.
     */
    fun dcStop() {
        service?.dcStop()
    }
}
