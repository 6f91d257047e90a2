/*
 * Supplies the settings PlatformFactory returns for keys containing "global_0421": an email-input
 * login hint, APM app and topic ids read from string resources, fixed product ids, and the plain
 * mail-send path. is0421PlatForm is the only platform flag it sets to true.
 */
package com.gs.android.base.platform

import android.content.Context
import com.gs.android.base.config.GameModel
import com.gs.android.base.net.NetPath
import com.gs.android.base.utils.ResourceUtil

open class Global0421:IPlatform{
    override fun is0914PlatForm(): Boolean {
        return false
    }

    /**
     * A null context gives null. Otherwise the resource id is looked up by name and then resolved
     * to text.
     */
    override fun getLoginTip(context: Context?): String? {
        return context?.getString(
            ResourceUtil.getStringId(
                context,
                "gs_string_please_input_email"
            )
        )
    }

    /**
     * Any exception from the lookup is caught and turned into an empty string, so callers get a
     * non-null value.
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

    /**
     * This shares "20" with Global9626, but the feature-flag id below differs.
     */
    override fun getApmProductId(): String {
        return "20"
    }

    override fun getFeatureFlagProductId(): String {
        return "12"
    }

    override fun getMailSendUrl(): String {
        return NetPath.URL_MAIL_SEND
    }

    override fun is0421PlatForm(): Boolean {
        return true
    }

    override fun is8877PlatForm(): Boolean {
        return false
    }

    override fun is9626PlatForm(): Boolean {
        return false
    }

    override fun is9966PlatForm(): Boolean {
        return false
    }
}
