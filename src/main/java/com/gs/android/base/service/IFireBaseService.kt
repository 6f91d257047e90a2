package com.gs.android.base.service

import com.base.router.facade.template.IProvider

/**
 * The Firebase module's provider, looked up by FireBaseService.
 */
interface IFireBaseService : IProvider {

    fun crashlyticsSetCustomKeys(customKeys: Map<String, String>?)

    fun crashlyticsSetUserId(identifier: String?)

    fun crashlyticsLog(message: String?)

    fun crashlyticsRecordException(throwable: Throwable?)
}
