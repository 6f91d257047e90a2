package com.gs.android.base.service

import com.base.router.facade.template.IProvider

/**
 * The push module's provider at "/pushauthlib/PushAuthServiceImpl"; this build has no push module.
 */
interface IPushAuthService : IProvider {

    fun startPushDefault()
}
