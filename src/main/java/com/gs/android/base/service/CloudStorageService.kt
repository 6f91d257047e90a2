package com.gs.android.base.service

import com.base.router.launcher.Router

object CloudStorageService {

    /**
     * Resolved per call from the cloud archive module's route. Without that module every call
     * does nothing.
     */
    private val service: ICloudStorageService?
        get() {
            var iCloudStorageService: ICloudStorageService? = null
            try {
                iCloudStorageService = Router.getInstance().build("/cloudStorage/cloudStorageService").navigation() as ICloudStorageService
            } catch (e: Exception) {
            }

            return iCloudStorageService
        }

    /**
     * Forgets the archive user, on every change of account.
     */
    fun clearUserInfor() {
        service?.clearUserInfor()
    }
}
