package com.gs.android.base.service

import com.base.router.facade.template.IProvider
import com.gs.android.base.model.User

/**
 * The announcement module's provider, registered by interface name.
 */
interface IAnnouncementService : IProvider {

    fun setUserInfo(user: User?)

    fun getAnnouncementData()
}
