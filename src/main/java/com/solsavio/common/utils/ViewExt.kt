/*
 * View helpers: a visible flag maps to VISIBLE or GONE, and setHighlightText spans every match of
 * each word in the resolved colour, adding bold when asked.
 */
package com.solsavio.common.utils

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView

fun View.setViewVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** 文字中每处 words 用 colorRes 的颜色标出，bold 时加粗 */
fun TextView.setHighlightText(text: String, words: List<String>, colorRes: Int, bold: Boolean) {
    val span = SpannableString(text)
    val color = context.getColor(colorRes)
    for (word in words) {
        var start = text.indexOf(word)
        // indexOf("") is always 0 and would never advance, so an empty word skips the loop.
        while (word.isNotEmpty() && start >= 0) {
            span.setSpan(ForegroundColorSpan(color), start, start + word.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (bold) span.setSpan(StyleSpan(Typeface.BOLD), start, start + word.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The search resumes after each match, so "aa" in "aaaa" yields two spans, not three.
            start = text.indexOf(word, start + word.length)
        }
    }
    this.text = span
}
