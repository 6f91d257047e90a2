/*
 * Holds the current user's id and access key in a lazily created singleton, changed only through
 * setUserInfo.
 */
package com.gs.announcement.model

import com.gs.android.base.model.User

class AnnouncementModelData private constructor() {
    var userId = ""
        private set
    var accessKey = ""
        private set

    /**
     * A null user clears both fields to empty strings.
     */
    fun setUserInfo(user: User?) {
        if (user != null) {
            userId = user.uid
            accessKey = user.accessKey
        } else {
            userId = ""
            accessKey = ""
        }
    }

    companion object {
        @Volatile
        private var instance: AnnouncementModelData? = null

        /**
         * Double-checked locking on the volatile field creates at most one instance across
         * threads.
         */
        fun getInstance(): AnnouncementModelData =
            instance ?: synchronized(this) {
                instance ?: AnnouncementModelData().also { instance = it }
            }
    }
}
