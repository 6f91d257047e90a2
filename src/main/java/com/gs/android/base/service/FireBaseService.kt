/*
 * Forwards Crashlytics calls (custom keys, user id, log lines, recorded exceptions) to the
 * provider at "/firebase/firebaseService". Each method looks the provider up again and simply
 * drops the call when none comes back, so callers need no null checks.
 */
package com.gs.android.base.service

import com.base.router.launcher.Router

object FireBaseService {

    /**
     * Resolved per call from the Firebase module's route. Without that module every call does
     * nothing.
     */
    private val service: IFireBaseService?
        get() {
            var iFireBaseService: IFireBaseService? = null
            try {
                // A null or wrongly typed router result makes the non-null cast throw, and the
                // catch turns that into null, as it does any router error.
                iFireBaseService = Router.getInstance().build("/firebase/firebaseService").navigation() as IFireBaseService
            } catch (e: Exception) {
            }

            return iFireBaseService
        }

    fun crashlyticsSetCustomKeys(customKeys: Map<String, String>?) {
        service?.crashlyticsSetCustomKeys(customKeys)
    }

    fun crashlyticsSetUserId(identifier: String?) {
        service?.crashlyticsSetUserId(identifier)
    }

    fun crashlyticsLog(message: String?) {
        service?.crashlyticsLog(message)
    }

    fun crashlyticsRecordException(throwable: Throwable?) {
        service?.crashlyticsRecordException(throwable)
    }
}
