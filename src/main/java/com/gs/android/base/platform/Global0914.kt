/*
 * Extends Global8877 and keeps the parent's username login hint, but overrides the product ids,
 * the mail path and is0914PlatForm. Because is8877PlatForm is inherited unchanged, an instance
 * answers true to both is0914PlatForm and is8877PlatForm. The order in which callers test these
 * flags therefore decides which branch it takes.
 */
package com.gs.android.base.platform

import android.content.Context
import com.gs.android.base.config.GameModel
import com.gs.android.base.net.NetPath
import com.gs.android.base.utils.ResourceUtil

open class Global0914:Global8877() {
    override fun getLoginTip(context: Context?): String? {
        return context?.getString(
            ResourceUtil.getStringId(
                context,
                "gs_string_login_input_username_check"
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

    override fun getApmLogTopicId(): String {
        return try {
            ResourceUtil.getString(GameModel.getApplicationContext(), "gs_string_topic_id")
        } catch (e: Exception) {
            ""
        }
    }

    override fun getApmProductId(): String {
        return "22"
    }

    override fun getFeatureFlagProductId(): String {
        return "5"
    }

    /**
     * Returns the blank mail path in place of the gk path the parent returns.
     */
    override fun getMailSendUrl(): String {
        return NetPath.URL_BLANK_MAIL_SEND
    }

    override fun is0914PlatForm(): Boolean {
        return true
    }

}
