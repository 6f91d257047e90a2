package com.gs.android.base.service

import android.content.Context
import com.base.router.launcher.Router

object AiHelpService {

    /**
     * Resolved per call from the AIHelp module's route. Without that module every call does
     * nothing.
     */
    private val service: IAiHelpService?
        get() {
            var iAiHelpService: IAiHelpService? = null
            try {
                iAiHelpService = Router.getInstance().build("/aiHelp/aiHelpService").navigation() as IAiHelpService
            } catch (e: Exception) {
            }

            return iAiHelpService
        }

    fun initWithCountryCode(context: Context?, countryCode: String?) {
        service?.initWithCountryCode(context, countryCode)
    }

    fun resetUserInfo() {
        service?.resetUserInfo()
    }
}
