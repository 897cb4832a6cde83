/*
 * Builds a vertical view of two text lines, a title and three numbered steps, with the evidence
 * type's name filled into both. A null or unknown fileType uses the screen-recording name, and the
 * padding is in raw pixels.
 */
package com.solsavio.home.widget

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView

/** 所选取证类型的操作方法（"2" 录像，"3" 录音，其他录屏） */
class OperateMethodBottomSheet(context: Context, fileType: String?) : LinearLayout(context) {
    init {
        orientation = VERTICAL
        setPadding(48, 48, 48, 48)
        val name = when (fileType) { "2" -> "录像"; "3" -> "录音"; else -> "录屏" }
        addView(TextView(context).apply { text = "${name}取证操作方法" })
        addView(TextView(context).apply {
            text = "1、点击“开始${name}”开始取证；\n2、取证过程中保持应用在前台；\n3、点击“结束${name}”结束取证，按提示提交保全或放弃取证。"
        })
    }
}
