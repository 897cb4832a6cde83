/*
 * setKeywordText colours every case-sensitive match of one keyword without bold; setStatusText
 * treats color as a colour resource id, not a colour value.
 */
package com.solsavio.common.utils

import android.widget.TextView
import androidx.core.content.ContextCompat

/** 文字中每处 keyword 以 color 显示 */
fun setKeywordText(view: TextView, text: String, keyword: String, color: Int) = view.setHighlightText(text, listOf(keyword), color, false)

fun setStatusText(view: TextView, text: String, color: Int) {
    view.text = text
    view.setTextColor(ContextCompat.getColor(view.context, color))
}
