/*
 * Defines the contract each Global class fulfils: ids for APM logging and feature flags, a login
 * hint, a mail-send path, and one boolean flag per platform.
 */
package com.gs.android.base.platform

import android.content.Context

interface IPlatform {

    // 日志
    fun getApmLogAppId():String

    fun getApmLogTopicId():String

    fun getFeatureFlagProductId():String

    fun getApmProductId():String

    fun getLoginTip(context: Context?):String?

    fun getMailSendUrl():String

    fun is8877PlatForm():Boolean

    fun is9626PlatForm():Boolean

    fun is9966PlatForm():Boolean

    /**
     * The 0421 and 0914 flags default to false, so an implementor only needs to override the one
     * that applies to it.
     */
    fun is0421PlatForm():Boolean {
        return false
    }

    fun is0914PlatForm():Boolean {
        return false
    }
}
