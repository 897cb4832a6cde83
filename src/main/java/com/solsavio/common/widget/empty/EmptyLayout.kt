/*
 * Stacks an image over a text in a centred vertical layout. Any tap on the layout calls the
 * registered refresh listener, and a tap does nothing before one is set.
 */
package com.solsavio.common.widget.empty

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import state.EmptyRefreshListener

/**
 * 空页面：图片与文字，点击重试。imgInt -1 表示不显示图片，空文字显示“暂无数据”
 */
class EmptyLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val image = ImageView(context)
    private val text = TextView(context)
    private var listener: EmptyRefreshListener? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(image)
        addView(text)
        setOnClickListener { listener?.onRefresh() }
    }

    fun setOnEmptyRefreshListener(listener: EmptyRefreshListener) {
        this.listener = listener
    }

    fun showEmpty() = showEmptyState(-1, "")

    fun showError(imgInt: Int, text: String) = showEmptyState(imgInt, text)

    /**
     * Makes the whole layout visible. An imgInt of -1 hides the image instead of loading a
     * resource, and an empty text falls back to the default, so showEmpty shows only "暂无数据".
     */
    fun showEmptyState(imgInt: Int, text: String) {
        visibility = VISIBLE
        image.visibility = if (imgInt == -1) GONE else VISIBLE
        if (imgInt != -1) image.setImageResource(imgInt)
        this.text.text = text.ifEmpty { "暂无数据" }
    }
}
