package core.text

import android.text.Html
import android.text.Spanned
import androidx.core.text.HtmlCompat

/**
 * 描述：Html扩展函数
 */
fun String.fromHtml2(
    flags: Int = 0,
    imageGetter: Html.ImageGetter? = null,
    tagHandler: Html.TagHandler? = null
) = HtmlCompat.fromHtml(this, flags, imageGetter, tagHandler)

/**
 * Option 0 is TO_HTML_PARAGRAPH_LINES_CONSECUTIVE, so consecutive lines share one paragraph.
 */
fun Spanned.toHtml2(option: Int = 0) = HtmlCompat.toHtml(this, option)
