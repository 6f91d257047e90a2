package com.gs.android.base.service

import com.base.router.facade.template.IProvider

/**
 * The play-time heartbeat module's provider, looked up by DcService.
 */
interface IDcService : IProvider {

    fun dcStop()
}
