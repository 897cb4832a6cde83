package com.solsavio.evidence.model

/**
 * 上链文件：本地路径、类型（0 拍摄 1 相册）、OSS key、SHA-256、字节数
 */
class ChainFile(
    val filePath: String,
    val fileType: Int,
    val fileKey: String,
    val fileHash: String,
    val fileSize: String
)
