/*
 * Base for upload back ends, holding what they share: an initializing flag, the credential model,
 * a main-thread Handler, running tasks keyed by local path, and the result callback.
 * queryResumableDB loads or creates a file's persisted record and marks it uploading.
 * onUploadResult closes that record by saving the outcome, dropping the task and posting the
 * callback. Subclasses supply client setup, both upload paths, cancellation and release.
 */
package com.solsavio.common.utils.file.oss

import android.os.Handler
import android.os.Looper
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.solsavio.base.utils.LogUtil
import com.solsavio.common.model.AliOssModel
import com.solsavio.common.model.ResumableDB
import com.solsavio.common.utils.file.FileUtil
import com.solsavio.common.utils.helper.AccountHelper
import java.io.File
import java.util.Collections

/**
 * 上传实现的基类
 */
abstract class FileUploadFactory {
    @Volatile
    private var initializing = false
    private var ossModel = AliOssModel()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * synchronizedMap guards each single put, get or remove across threads; iterating over it
     * still needs a lock on the map.
     */
    private val taskMap: MutableMap<String, OSSAsyncTask<*>?> = Collections.synchronizedMap(HashMap())
    var callback: OssCallback? = null

    abstract fun initClient()
    abstract fun uploadFileWithRecord(localFilepath: String, baoquan: String, fileType: String, extras: Boolean, isZip: Boolean)
    abstract fun startUpload(localFilepath: String, recordDirectory: String, listener: OssFactory.OssUploadListener?, privately: Boolean)
    abstract fun cancelAllTasks()
    abstract fun release()

    fun isInitializing() = initializing
    fun setInitializing(value: Boolean) {
        initializing = value
    }

    fun getOssModel() = ossModel
    fun setOssModel(model: AliOssModel) {
        ossModel = model
    }

    fun getHandler() = handler
    fun getTaskMap() = taskMap

    /**
     * This overload always marks the record as uploading.
     */
    fun queryResumableDB(localFilepath: String, baoquan: String, fileType: String, isZip: Boolean) =
        queryResumableDB(localFilepath, baoquan, fileType, true, isZip)

    /** 取出（没有则新建）该文件的续传记录，并记下是否正在上传 */
    fun queryResumableDB(localFilepath: String, baoquan: String, fileType: String, uploading: Boolean, isZip: Boolean): ResumableDB {
        // A stored row for this path wins, keeping its own baoquan, fileType and zip. Otherwise
        // user 42, baoquan B1 and /x/a.jpg give object name app/file/android/42_B1_a.jpg, with a
        // null id, an empty ossUrl and 0 percent.
        val resumableDB = OssHelper.query(localFilepath) ?: ResumableDB(
            null, localFilepath, baoquan, fileType,
            "app/file/android/${AccountHelper.getUserId()}_${baoquan}_${File(localFilepath).name}", "", 0, uploading, isZip
        )
        resumableDB.uploading = uploading
        OssHelper.save(resumableDB)
        return resumableDB
    }

    fun recordLog(localFilepath: String, info: String) {
        LogUtil.info("$localFilepath\n$info")
    }

    fun onUploadResult(
        success: Boolean, resumableDB: ResumableDB, fileType: String, recordPath: String, localFilepath: String,
        message: String? = null
    ) {
        // Only success sets 100 percent and deletes the record directory; a failure keeps the
        // stored percentage and the record files.
        if (success) {
            resumableDB.percentage = 100
            FileUtil.deleteFile(recordPath)
        }
        resumableDB.uploading = false
        OssHelper.save(resumableDB)
        taskMap.remove(localFilepath)
        // callback is read when the block runs on the main thread, so a callback set after posting
        // still receives this result.
        handler.post { callback?.onResult(success, resumableDB, message) }
    }

    /** 已传完的文件直接按成功收尾 */
    fun handleCompleted(resumableDB: ResumableDB, fileType: String, localFilepath: String, recordPath: String) =
        onUploadResult(true, resumableDB, fileType, recordPath, localFilepath)
}
