/*
 * Declares what a cloud archive provider offers: listing, uploading, downloading and deleting save
 * archives, each answering through a GSGameSdkCallbackListener, plus dropping the held user info.
 */
package com.gs.android.base.service

import android.app.Activity
import com.base.router.facade.template.IProvider
import com.gs.android.base.common.GSGameSdkCallbackListener

/**
 * The cloud archive module's provider, looked up by CloudStorageService.
 */
interface ICloudStorageService : IProvider {

    fun clearUserInfor()

    fun fetchArchiveInfo(activity: Activity?, callback: GSGameSdkCallbackListener?)

    /**
     * localArchiveTime is the only argument that cannot be null.
     */
    fun uploadArchive(activity: Activity?, localFilePath: String?, localArchiveDesc: String?, localArchiveTime: Long, archiveSlot: String?, callback: GSGameSdkCallbackListener?)

    fun downloadArchive(activity: Activity?, archiveId: String?, localFilePath: String?, callback: GSGameSdkCallbackListener?)

    fun deleteArchive(activity: Activity?, archiveId: String?, callback: GSGameSdkCallbackListener?)
}
