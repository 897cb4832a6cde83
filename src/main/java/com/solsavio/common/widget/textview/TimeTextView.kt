/*
 * Runs a countdown by reposting one Runnable on the view every second. The Runnable is removed
 * when the view leaves the window, so no tick runs while the view is detached.
 */
package com.solsavio.common.widget.textview

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/**
 * 验证码倒计时：start() 后每秒显示剩余秒数且不可点击，结束后恢复原文字
 */
class TimeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {
    private var left = 0
    private var label: CharSequence? = null
    private val tick = object : Runnable {
        override fun run() {
            if (left == 0) {
                text = label
                isEnabled = true
                return
            }
            // The count is shown and then decremented: start shows "60s", "1s" appears fifty-nine
            // seconds later, and the next tick restores the label.
            text = "${left--}s"
            postDelayed(this, 1000)
        }
    }

    fun start() {
        label = text
        left = 60
        isEnabled = false
        tick.run()
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(tick)
        super.onDetachedFromWindow()
    }
}
