/*
 * Formats and converts dates with a new Chinese-locale SimpleDateFormat on each call, so no
 * formatter is shared between threads.
 */
package com.solsavio.base.utils

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 日期格式化；DateUtil 是同一个对象
 */
object DateUtils {
    fun format(pattern: String, time: Long): String = SimpleDateFormat(pattern, Locale.CHINA).format(time)

    fun convertDateFormat(from: String, to: String, date: String): String = try {
        SimpleDateFormat(to, Locale.CHINA).format(SimpleDateFormat(from, Locale.CHINA).parse(date)!!)
    } catch (e: Exception) {
        // Any parse failure returns the input unchanged, for example text that does not match
        // from.
        date
    }
}

typealias DateUtil = DateUtils
