/*
 * Supplies the 8877 settings: a username login hint, APM ids from string resources, product ids
 * "21" and "4", and the gk mail path. The class is open and Global0914 extends it, so any change
 * here also reaches Global0914 wherever that class does not override.
 */
package com.gs.android.base.platform

import android.content.Context
import com.gs.android.base.config.GameModel
import com.gs.android.base.net.NetPath
import com.gs.android.base.utils.ResourceUtil

open class Global8877:IPlatform {
    override fun is0421PlatForm(): Boolean {
        return false
    }

    /**
     * This override gives the same false as the interface default. Global0914 overrides it again
     * to return true.
     */
    override fun is0914PlatForm(): Boolean {
        return false
    }

    override fun getLoginTip(context: Context?): String? {
        return context?.getString(
            ResourceUtil.getStringId(
                context,
                "gs_string_login_input_username_check"
            )
        )
    }

    /**
     * A failed resource lookup is caught and returns an empty string rather than propagating.
     */
    override fun getApmLogAppId(): String {
        return try {
            ResourceUtil.getString(GameModel.getApplicationContext(), "gs_string_app_id")
        } catch (e: Exception) {
            ""
        }
    }

    override fun getApmLogTopicId(): String {
        return try {
            ResourceUtil.getString(GameModel.getApplicationContext(), "gs_string_topic_id")
        } catch (e: Exception) {
            ""
        }
    }

    override fun getApmProductId(): String {
        return "21"
    }

    override fun getFeatureFlagProductId(): String {
        return "4"
    }

    override fun getMailSendUrl(): String {
        return NetPath.URL_GK_MAIL_SEND
    }

    /**
     * Global0914 inherits this unchanged, so it reports true here as well.
     */
    override fun is8877PlatForm(): Boolean {
        return true
    }

    override fun is9626PlatForm(): Boolean {
        return false
    }

    override fun is9966PlatForm(): Boolean {
        return false
    }

}
