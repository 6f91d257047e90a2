/*
 * Supplies the 9626 settings: an email login hint, APM ids from string resources with an
 * empty-string fallback, product ids "20" and "3", and the gb mail path. PlatformFactory returns
 * this class for keys containing "global_9626" and also for any key that matches none of its
 * checks.
 */
package com.gs.android.base.platform

import android.content.Context
import com.gs.android.base.config.GameModel
import com.gs.android.base.net.NetPath
import com.gs.android.base.utils.ResourceUtil

open class Global9626:IPlatform {
    override fun is0421PlatForm(): Boolean {
        return false
    }

    override fun is0914PlatForm(): Boolean {
        return false
    }

    /**
     * A null context short-circuits to null without touching resources.
     */
    override fun getLoginTip(context: Context?): String? {
        return context?.getString(
            ResourceUtil.getStringId(
                context,
                "gs_string_please_input_email"
            )
        )
    }

    override fun getApmLogAppId(): String {
        return try {
            ResourceUtil.getString(GameModel.getApplicationContext(), "gs_string_app_id")
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Any exception from the lookup is caught here and turned into an empty string.
     */
    override fun getApmLogTopicId(): String {
        return try {
            ResourceUtil.getString(GameModel.getApplicationContext(), "gs_string_topic_id")
        } catch (e: Exception) {
            ""
        }
    }

    override fun getApmProductId(): String {
        return "20"
    }

    override fun getFeatureFlagProductId(): String {
        return "3"
    }

    override fun getMailSendUrl(): String {
        return NetPath.URL_GB_MAIL_SEND
    }

    override fun is8877PlatForm(): Boolean {
        return false
    }

    override fun is9626PlatForm(): Boolean {
        return true
    }

    override fun is9966PlatForm(): Boolean {
        return false
    }

}
