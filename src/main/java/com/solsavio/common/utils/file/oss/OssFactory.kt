/*
 * Singleton entry point that delegates every upload call to one back end created with it.
 * setCallback swaps the handler that receives its results. refresh cancels running tasks, clears
 * the initializing flag and builds the client again.
 */
package com.solsavio.common.utils.file.oss

import java.io.File

/**
 * 文件上传入口
 */
class OssFactory private constructor() {
    private val factory: FileUploadFactory = AliOssUploadFactory()

    interface OssUploadListener {
        fun onStart()
        fun onProgress(progress: Int)
        fun onSuccess(objectKey: String)
        fun onFailure(result: String)
        fun onComplete()
    }

    companion object {
        @JvmField
        val instance = OssFactory()

        fun get() = instance
        fun getInstance() = instance
        fun instance() = instance
    }

    fun setCallback(callback: OssCallback) {
        factory.callback = callback
    }

    fun initialize() = factory.initClient()

    /** 换用户后取消进行中的任务并重建客户端（取新凭证） */
    fun refresh() {
        factory.cancelAllTasks()
        factory.setInitializing(false)
        factory.initClient()
    }

    /** 普通上传：recordDirectory 为续传记录目录（OssHelper.getRecordDirectory） */
    fun upload(localFilepath: String, recordDirectory: String, listener: OssUploadListener?, privately: Boolean = false) {
        // mkdirs also creates missing parents and leaves an existing directory alone; its result
        // is ignored.
        File(recordDirectory).mkdirs()
        factory.startUpload(localFilepath, recordDirectory, listener, privately)
    }

    /** 保全文件上传：有续传记录，进度与结果通知保全列表 */
    fun upload(localFilepath: String, baoquan: String, fileType: String, extras: Boolean = false, isZip: Boolean = false) =
        factory.uploadFileWithRecord(localFilepath, baoquan, fileType, extras, isZip)
}
