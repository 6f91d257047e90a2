package com.gs.android.base.service

import android.content.Context
import com.base.router.facade.template.IProvider

/**
 * The AIHelp customer-service module's provider, looked up by AiHelpService.
 */
interface IAiHelpService : IProvider {

    fun initWithCountryCode(context: Context?, countryCode: String?)

    fun resetUserInfo()
}
