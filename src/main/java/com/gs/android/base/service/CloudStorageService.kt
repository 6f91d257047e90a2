/*
 * Forwards the game's cloud-archive requests to the module found through the router, passing each
 * argument unchanged. Each call looks the service up again, so no reference to the module is kept
 * between calls.
 */
package com.gs.android.base.service

import android.app.Activity
import com.base.router.launcher.Router
import com.gs.android.base.common.GSGameSdkCallbackListener

object CloudStorageService {

    /**
     * Resolved per call from the cloud archive module's route. Without that module every call
     * does nothing.
     */
    private val service: ICloudStorageService?
        get() {
            var iCloudStorageService: ICloudStorageService? = null
            try {
                // The cast throws when the route yields null or another type. The catch turns that
                // into null, so each call below skips the work.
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

    /**
     * When no module is found, the callback is never called, so a caller waiting on it gets no
     * answer.
     */
    fun fetchArchiveInfo(activity: Activity?, callback: GSGameSdkCallbackListener?) {
        service?.fetchArchiveInfo(activity, callback)
    }

    /**
     * localArchiveTime is a non-null Long and is handed on as given, along with the slot.
     */
    fun uploadArchive(activity: Activity?, localFilePath: String?, localArchiveDesc: String?, localArchiveTime: Long, archiveSlot: String?, callback: GSGameSdkCallbackListener?) {
        service?.uploadArchive(activity, localFilePath, localArchiveDesc, localArchiveTime, archiveSlot, callback)
    }

    fun downloadArchive(activity: Activity?, archiveId: String?, localFilePath: String?, callback: GSGameSdkCallbackListener?) {
        service?.downloadArchive(activity, archiveId, localFilePath, callback)
    }

    fun deleteArchive(activity: Activity?, archiveId: String?, callback: GSGameSdkCallbackListener?) {
        service?.deleteArchive(activity, archiveId, callback)
    }
}
