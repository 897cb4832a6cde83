/*
 * Checks free space before recording against a fixed threshold. It uses the app's external files
 * storage, or internal files when external storage is unavailable.
 */
package com.solsavio.media.utils

import android.content.Context
import android.os.StatFs

object MediaFileUtil {
    /** 录制前至少要有的剩余空间：约 10 分钟视频 */
    private const val MIN_SPACE = 1024L * 1024 * 1024

    fun hasEnoughSpace(context: Context): Boolean {
        val dir = context.getExternalFilesDir(null) ?: context.filesDir
        return StatFs(dir.path).availableBytes >= MIN_SPACE
    }
}
