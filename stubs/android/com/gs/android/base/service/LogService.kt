package com.gs.android.base.service

import com.gs.android.base.utils.LogUtils

/**
 * Stands in for the APM log upload to the company's log server (not available here): each log
 * is written to logcat with its type, sub type, level and values.
 */
object LogService {

    fun logData(type: String, subType: String, level: String, params: Map<String, String>) {
        LogUtils.i("LogService", "$type $subType $level $params")
    }
}
