/*
 * Serializable record of one captured file before submission: source path, optional zip name and
 * path, label, timing and coordinates. isPhoto compares by value, so a null fileType gives false.
 */
package com.solsavio.common.model

import java.io.Serializable

/**
 * 待提交的取证文件：fileType "1" 拍照、"2" 录像、"3" 录音、"4" 录屏；timerCount 为时长（秒）
 */
class FileInfoModel : Serializable {
    var fileType: String? = null
    var fileName: String? = null
    var sourcePath: String? = null
    var isZip = false
    var zipName: String? = null
    var zipPath: String? = null
    var label: String? = null
    var timerCount = 0L
    var startTime = 0L
    var endTime = 0L
    var address: String? = null
    var lng = 0.0
    var lat = 0.0

    val isPhoto get() = fileType == "1"
}
