package com.solsavio.common.utils

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.core.content.ContextCompat

/** 文字中每处 keyword 以 color 显示 */
fun setKeywordText(view: TextView, text: String, keyword: String, color: Int) {
    val span = SpannableString(text)
    var i = if (keyword.isEmpty()) -1 else text.indexOf(keyword)
    while (i >= 0) {
        span.setSpan(ForegroundColorSpan(ContextCompat.getColor(view.context, color)), i, i + keyword.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        i = text.indexOf(keyword, i + keyword.length)
    }
    view.text = span
}

fun setStatusText(view: TextView, text: String, color: Int) {
    view.text = text
    view.setTextColor(ContextCompat.getColor(view.context, color))
}
