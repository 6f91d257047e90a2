/*
 * Provider contract with an init step and a login that takes a nullable user id.
 */
package com.gs.android.base.service

import android.app.Activity
import com.base.router.facade.template.IProvider

interface IQLoginService : IProvider {

    fun init(activity: Activity)

    fun login(userId: String?)

}
