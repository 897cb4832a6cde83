/*
 * Adds short extension calls that delegate to android.text.TextUtils.
 */
package core.text

import android.text.TextUtils

/**
 * 描述：CharSequence扩展函数
 */
fun CharSequence.isDigitsOnly() = TextUtils.isDigitsOnly(this)

fun CharSequence.trimmedLength() = TextUtils.getTrimmedLength(this)
