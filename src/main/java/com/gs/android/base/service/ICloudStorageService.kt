package com.gs.android.base.service

import com.base.router.facade.template.IProvider

/**
 * The cloud archive module's provider, looked up by CloudStorageService.
 */
interface ICloudStorageService : IProvider {

    fun clearUserInfor()
}
