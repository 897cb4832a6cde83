/*
 * Converts dp to pixels with rounding: 10 dp at density 2.75 gives 27.5 + 0.5, which truncates to
 * 28.
 */
package com.solsavio.base.utils

import android.content.Context

object DensityUtils {
    @JvmStatic
    fun dpToPx(context: Context, dp: Int) = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
