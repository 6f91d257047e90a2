package com.gs.android.base.service

import com.base.router.facade.template.IProvider
import com.gs.android.base.model.User

/**
 * The play-time heartbeat module's provider, looked up by DcService.
 */
interface IDcService : IProvider {

    /**
     * Starts the heartbeat of the user who has just logged in.
     */
    fun dcStart(user: User?)

    fun dcStop()
}
