package com.solsavio.common.imageloader.album

import java.io.Serializable

/**
 * 相册选中的文件
 */
class MediaBean(val path: String) : Serializable
