/*
 * Declares the account-binding provider's calls: starting a bind with an access key, tracking a
 * bind's outcome with its error code and message, fetching bind info through a callback, and
 * per-type red-dot checks.
 */
package com.gs.android.base.service

import com.base.router.facade.template.IProvider
import com.gs.android.base.interfaces.IUserBindInforCallback

/**
 * The account-binding module's provider at "/userInforBind/UserInformationBindService".
 */
interface IUserInformationService : IProvider {

    fun userInformationBind(accessKey: String?)

    fun trackResultBindInfor(bindInfoType: String?, isSuccess: Boolean, errorCode: Int, errorMsg: String?)

    fun fetchUserBindInfor(userBindInforCallback: IUserBindInforCallback?)

    fun canShowReadDotWithInfoType(bindInfoType: String?): Boolean

    fun setLastShowBindReadDotDataWithInfoType(bindInfoType: String?)
}
