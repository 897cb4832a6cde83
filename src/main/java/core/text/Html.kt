package core.text

import android.text.Html
import android.text.Spanned
import androidx.core.text.HtmlCompat

/**
 * 描述：Html扩展函数
 */
fun String.fromHtml2(
    flags: Int = HtmlCompat.FROM_HTML_MODE_LEGACY,
    imageGetter: Html.ImageGetter? = null,
    tagHandler: Html.TagHandler? = null
) = HtmlCompat.fromHtml(this, flags, imageGetter, tagHandler)

/**
 * By default consecutive lines share one paragraph.
 */
fun Spanned.toHtml2(option: Int = HtmlCompat.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE) = HtmlCompat.toHtml(this, option)
