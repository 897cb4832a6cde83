/*
 * Helpers that turn failures into defaults. deleteFile skips a null or empty path and removes a
 * folder with its contents. getCpuName returns the text after the colon on the first Hardware or
 * model name line, and an empty string on any error. isAvailable returns false when the package
 * lookup throws.
 */
package com.solsavio.common.utils.file

import android.content.Context
import java.io.File

object FileUtil {
    /** 删除文件或目录（含其内容） */
    fun deleteFile(path: String?) {
        if (!path.isNullOrEmpty()) File(path).deleteRecursively()
    }

    /** CPU 名称，读自 /proc/cpuinfo，读不到时为空 */
    fun getCpuName(): String = try {
        File("/proc/cpuinfo").readLines().firstOrNull { it.startsWith("Hardware") || it.startsWith("model name") }
            ?.substringAfter(':')?.trim() ?: ""
    } catch (e: Exception) {
        ""
    }

    /** 是否安装了该包名的应用 */
    fun isAvailable(context: Context, packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: Exception) {
        false
    }
}
