/*
 * Uploads local files to Alibaba Cloud OSS as resumable uploads that keep checkpoints in a local
 * record directory. The shared `oss` client is built lazily on a background thread, and its
 * credential provider fetches STS credentials over HTTP whenever the SDK asks for them.
 * `uploadFileWithRecord` ties an upload to a stored `ResumableDB` row and writes progress and
 * results into it. `startUpload` reports start, progress, success and failure to a listener
 * through the base class handler. Every running task is stored in the shared task map keyed by
 * local path, so `cancelAllTasks` and the failure callback can cancel it.
 */
package com.solsavio.common.utils.file.oss

import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken
import com.alibaba.sdk.android.oss.common.utils.IOUtils
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest
import com.alibaba.sdk.android.oss.model.ResumableUploadResult
import com.solsavio.base.utils.DateUtil
import com.solsavio.base.utils.LogUtil
import com.solsavio.base.utils.FlavorHelper
import com.solsavio.base.utils.ToastHelper
import com.solsavio.common.BaseApplication
import com.solsavio.common.http.factory.RetrofitFactory
import com.solsavio.common.http.repository.ApiResponse
import com.solsavio.common.model.AliOssModel
import com.solsavio.common.model.ResumableDB
import com.solsavio.common.utils.NetWorkUtil
import com.solsavio.common.utils.analysis.GsonUtil
import com.solsavio.common.utils.file.FileUtil
import com.solsavio.common.utils.helper.AccountHelper
import com.solsavio.common.utils.helper.ConfigHelper
import com.google.gson.Gson
import reflect.TypeReference
import java.io.File
import java.net.HttpURLConnection
import java.net.Proxy
import java.net.URL
import java.util.UUID
import resource.R
import app.constants.AppConstants

/**
 * 阿里云 OSS 上传实现
 */
class AliOssUploadFactory : FileUploadFactory() {

    /**
     * The initializing flag stops a second call from starting another build thread while one is
     * pending. The flag is cleared only inside the credential provider, so it stays set until the
     * SDK first asks for a token.
     */
    override fun initClient() {
        if (!isInitializing()) {
            setInitializing(true)
            // Building the client runs off the caller's thread, so `oss` can still be null right
            // after this returns.
            Thread {
                initOssClient()
            }.start()
        }
    }

    private fun initOssClient() {
        val conf = ClientConfiguration()
        // 360 * 10000 is 3,600,000, which is also used for the socket timeout.
        conf.connectionTimeout = 360 * 10000 // 连接超时
        conf.socketTimeout = 360 * 10000 // socket超时
        // The client puts no limit of its own on concurrent requests, and a retry count of 0 stops
        // the SDK from retrying failed requests by itself.
        conf.maxConcurrentRequest = Integer.MAX_VALUE
        conf.maxErrorRetry = 0

        // Assigning `oss` here makes it non-null before any token is fetched, so a later failure
        // in the provider can only reset it.
        oss = OSSClient(
            BaseApplication.instance.applicationContext,
            ConfigHelper.getOssEndpoint(),
            object : OSSFederationCredentialProvider() {
                // The SDK calls this when it needs credentials. It does a blocking GET to the STS
                // endpoint and also stores the parsed model through `setOssModel` as a side
                // effect.
                override fun getFederationToken(): OSSFederationToken? {
                    try {
                        setInitializing(false)
                        val rootBaseUrl = RetrofitFactory.baseUrl
                        val applicationType = if (FlavorHelper.isSwallow()) {
                            "swallow"
                        } else {
                            AppConstants.APP_CODE_NAME
                        }
                        // For example, with a base URL ending in "/" and the swallow flavor, the
                        // URL ends in "swallow/sts/aliyun/oss". The path is joined by plain
                        // concatenation, so the base URL must supply the separator.
                        val stsUrl = rootBaseUrl + applicationType + "/sts/aliyun/oss"
                        val connection = URL(stsUrl).openConnection(Proxy.NO_PROXY) as HttpURLConnection
                        val response =
                            IOUtils.readStreamAsString(connection.inputStream, "utf-8")
                        // The anonymous `TypeReference` subclass keeps the generic type
                        // `ApiResponse<AliOssModel>`, so Gson can fill the nested data field.
                        val data = Gson().fromJson<ApiResponse<AliOssModel>>(response, object : TypeReference<ApiResponse<AliOssModel>>() {}.getType()).data
                        // A missing data field is replaced with an empty model, so `getOssModel()`
                        // never returns null after this point.
                        setOssModel(data ?: AliOssModel())
                        val sts = getOssModel().sts
                        // Any credential field that is missing becomes an empty string rather than
                        // null.
                        return OSSFederationToken(
                            sts?.accessKeyId ?: "",
                            sts?.accessKeySecret ?: "",
                            sts?.securityToken ?: "",
                            sts?.expiration ?: ""
                        )
                    } catch (e: Exception) {
                        // Any failure in the request or in parsing drops the client. The next
                        // upload call then sees null, shows a toast and starts `initClient` again.
                        oss = null
                        return null
                    }
                }
            },
            conf
        )
        LogUtil.info("oss:${oss}")
    }

    /**
     * The upload's state lives in the `ResumableDB` row found or created for this path, and each
     * step writes its progress and result back to that row. Only the `extras` flag decides which
     * toast text is shown when there is no client.
     */
    override fun uploadFileWithRecord(
        localFilepath: String,
        baoquan: String,
        fileType: String,
        extras: Boolean,
        isZip: Boolean
    ) {
        if (oss != null) {
            // The checkpoint directory comes from the local path, so uploading the same file again
            // finds the same checkpoint and resumes from it.
            val recordPath = OssHelper.getRecordDirectory(localFilepath)
            val resumableDB = queryResumableDB(
                localFilepath,
                baoquan,
                fileType,
                isZip
            )
            // A row already marked complete skips the network and goes straight to
            // `handleCompleted`.
            if (OssHelper.isCompleted(resumableDB)) {
                handleCompleted(resumableDB, fileType, localFilepath, recordPath)
            } else {
                // `ResumableUploadRequest` writes its checkpoint into this directory, so the
                // directory is created first.
                val recordDirectory = File(recordPath)
                if (!recordDirectory.exists()) {
                    recordDirectory.mkdirs()
                }
                // Uploads that keep a record always go to the "baoquan-v1" bucket, under the
                // object name stored in the row.
                val request = ResumableUploadRequest(
                    "baoquan-v1",
                    resumableDB.objectName,
                    localFilepath,
                    recordPath
                )
                // Uploaded parts are kept on cancel, so a cancelled upload can resume from its
                // checkpoint.
                request.setDeleteUploadOnCancelling(false)
                // This runs on an SDK thread for each progress event. Each call writes the row and
                // adds a log entry.
                request.setProgressCallback { request, currentSize, totalSize ->
                    reportRecordProgress(
                        resumableDB,
                        localFilepath,
                        baoquan,
                        request,
                        currentSize,
                        totalSize
                    )
                }

                // The task is null only if `oss` became null after the check above.
                val resumableTask =
                    oss?.asyncResumableUpload(
                        request,
                        object :
                            OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult> {
                            override fun onSuccess(
                                request: ResumableUploadRequest?,
                                result: ResumableUploadResult?
                            ) {
                                recordLog(
                                    localFilepath,
                                    "上传成功\n保全号：$baoquan\n${GsonUtil.toJson(result ?: Any())}"
                                )
                                // The object key is stored in the row before `onUploadResult`
                                // reads it. An empty string is stored when there is no result.
                                resumableDB.ossUrl = result?.objectKey ?: ""
                                //上传成功
                                onUploadResult(
                                    true,
                                    resumableDB,
                                    fileType,
                                    recordPath,
                                    localFilepath
                                )
                            }

                            override fun onFailure(
                                request: ResumableUploadRequest?,
                                clientException: ClientException?,
                                serviceException: ServiceException?
                            ) {
                                // 请求异常。
                                var reportInfo = "上传失败\n${BaseApplication.instance.getString(
                                    R.string.baoquan_number
                                )}：$baoquan"
                                if (clientException != null) {
                                    // 本地异常如网络异常等。
                                    reportInfo += "\n本地异常：\n${clientException.message}"
                                    // The checkpoint is deleted only when the network is up. A
                                    // failure while offline keeps it, so the next attempt can
                                    // resume.
                                    if (NetWorkUtil.isInternetAvailable()) {
                                        FileUtil.deleteFile(recordPath)
                                    }
                                }
                                if (serviceException != null) {
                                    reportInfo += "\n服务异常：\n${serviceException.message}"
                                }
                                recordLog(
                                    localFilepath,
                                    reportInfo
                                )
                                ///上传失败
                                onUploadResult(
                                    false,
                                    resumableDB,
                                    fileType,
                                    recordPath,
                                    localFilepath,
                                    "传输状态：${reportInfo}"
                                )
                            }
                        })
                // A new task for the same path replaces the earlier entry, so only the latest task
                // can be cancelled through the map.
                getTaskMap()[localFilepath] = resumableTask
            }
        } else {
            val prompt = if (extras) {
                "初始化失败，请稍后再试"
            } else {
                "证据文件上传失败，请前往未上传列表重新发起上传"
            }
            ToastHelper.show(
                prompt,
                BaseApplication.instance.applicationContext
            )
            // The row is still created or looked up without a client, so the file can be uploaded
            // later.
            queryResumableDB(localFilepath, baoquan, fileType, false, isZip)
            initClient()
        }
    }

    private fun reportRecordProgress(
        resumableDB: ResumableDB,
        filePath: String,
        baoquan: String,
        request: Any?,
        currentSize: Long,
        totalSize: Long
    ) {
        // The percentage is truncated, not rounded: 1535 of 2048 bytes gives 74.95, which becomes
        // 74. When `totalSize` is 0 and `currentSize` is 0, the result is NaN, and `toInt` turns
        // that into 0.
        val percentage = (currentSize.toDouble() / totalSize.toDouble() * 100).toInt()
        resumableDB.percentage = percentage
        OssHelper.update(resumableDB)
        recordLog(
            filePath,
            "上传中\n保全号：$baoquan\n" +
                    "已上传大小（currentSize）:$currentSize\n" +
                    "总大小（totalSize）:$totalSize\n" +
                    "上传百分比（percentage）:${percentage}%"
        )
    }

    /**
     * This uses the same percentage rule as `reportRecordProgress`, but it writes no row. It posts
     * to the handler, so the listener runs on the handler's thread and not on the SDK callback
     * thread.
     */
    private fun reportProgress(
        listener: OssFactory.OssUploadListener?,
        request: Any?,
        currentSize: Long,
        totalSize: Long
    ) {
        val progress =
            (currentSize.toDouble() / totalSize.toDouble() * 100).toInt()
        getHandler().post {
            notifyProgress(
                listener,
                progress
            )
        }
    }

    /**
     * Exceptions from a single cancel are swallowed, so one failing task does not stop the rest
     * from being cancelled. Null entries are skipped.
     */
    override fun cancelAllTasks() {
        val iterator = getTaskMap().iterator()
        while (iterator.hasNext()) {
            try {
                iterator.next().value?.cancel()
            } catch (e: Exception) {
            }
        }
        // The map is cleared only after every entry has been visited, which is why the loop uses
        // an iterator and not removal.
        getTaskMap().clear()
    }

    /**
     * This is null until `initOssClient` assigns it, and it is reset to null when fetching
     * credentials fails.
     */
    private var oss: OSS? = null

    /**
     * Unlike `uploadFileWithRecord`, this keeps no database row. The caller supplies the
     * checkpoint directory and gets all feedback through the listener.
     */
    override fun startUpload(
        localFilepath: String,
        recordDirectory: String,
        listener: OssFactory.OssUploadListener?,
        privately: Boolean
    ) {
        // The start event is posted before the request is built, so the listener always gets
        // `onStart` before progress or a result.
        getHandler().post {
            notifyStart(listener)
        }
        val uploadTime =
            DateUtil.format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis())
        val subDirectory = "app/file/android/"
        // For example, user 7 uploading "a.jpg" gets "7_<time>_<uuid>_a.jpg". The random UUID
        // keeps two uploads of the same file within the same second from sharing a name.
        val fileName = "${AccountHelper.getUserId()}_${uploadTime}_${UUID.randomUUID()}_${File(localFilepath).name}"

        // A private upload goes to "baoquan-v1" and any other upload goes to "baoquan-p1".
        val bucketName = if (privately) {
            "baoquan-v1"
        } else {
            "baoquan-p1"
        }
        val request =
            ResumableUploadRequest(bucketName, subDirectory + fileName, localFilepath, recordDirectory)
        request.setDeleteUploadOnCancelling(false)
        request.setProgressCallback { request, currentSize, totalSize ->
            reportProgress(listener, request, currentSize, totalSize)
        }

        val callback = AliOssUploadCallback(recordDirectory, this, listener, localFilepath)
        val resumableTask = oss?.asyncResumableUpload(request, callback)
        // Without a client nothing starts, so the failure is reported at once and setup is retried.
        if (resumableTask == null) {
            callback.onFailure(request, ClientException("初始化失败，请稍后再试"), null)
            initClient()
        }
        // A null task is stored as well, and `cancelAllTasks` skips it.
        getTaskMap()[localFilepath] = resumableTask
    }

    private fun notifyStart(listener: OssFactory.OssUploadListener?) {
        listener?.onStart()
    }

    private fun notifyProgress(
        listener: OssFactory.OssUploadListener?,
        percentage: Int
    ) {
        listener?.onProgress(percentage)
    }

    /**
     * 结果回调处理
     */
    class AliOssUploadCallback(
        private val recordDirectory: String,
        private val factory: AliOssUploadFactory,
        private val listener: OssFactory.OssUploadListener?,
        private val filePath: String
    ) : OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult> {
        /**
         * The checkpoint directory is deleted before the result is posted, so uploading the same
         * file again starts a fresh upload.
         */
        override fun onSuccess(
            request: ResumableUploadRequest?,
            result: ResumableUploadResult?
        ) {
            // Success is reported as the SDK gives it, whatever progress was last seen.
            FileUtil.deleteFile(recordDirectory)
            factory.getHandler().post {
                notifySuccess(
                    listener,
                    result
                )
            }
        }

        /**
         * The message text starts as "上传失败" and gains the local and service exception messages
         * when those are present. After the failure is posted, the task stored for this path is
         * cancelled.
         */
        override fun onFailure(
            request: ResumableUploadRequest?,
            clientException: ClientException?,
            serviceException: ServiceException?
        ) {
            // 请求异常。
            var reportInfo = "上传失败"
            if (clientException != null) {
                // 本地异常如网络异常等。
                reportInfo += "\n本地异常：\n${clientException.message}"
                // As in the recorded flow, the checkpoint is kept when the device is offline, so
                // the upload can resume later.
                if (NetWorkUtil.isInternetAvailable()) {
                    FileUtil.deleteFile(recordDirectory)
                }
            }
            if (serviceException != null) {
                reportInfo += "\n服务异常：\n${serviceException.message}"
            }
            // The listener is notified on the handler's thread. The cancel that follows runs at
            // once, on the SDK callback thread.
            factory.getHandler().post {
                notifyFailure(
                    listener,
                    reportInfo
                )
            }
            // 停止任务
            factory.getTaskMap()[filePath]?.cancel()
        }

        /**
         * An empty string stands in for the object key when the result is null. `onComplete`
         * always follows `onSuccess`.
         */
        private fun notifySuccess(
            listener: OssFactory.OssUploadListener?,
            result: ResumableUploadResult?
        ) {
            listener?.onSuccess(result?.objectKey ?: "")
            listener?.onComplete()
        }

        /**
         * `onComplete` always follows `onFailure`, so listeners can do shared cleanup in
         * `onComplete` whatever the outcome.
         */
        private fun notifyFailure(
            listener: OssFactory.OssUploadListener?,
            reportInfo: String
        ) {
            listener?.onFailure(reportInfo)
            listener?.onComplete()

        }
    }

    override fun release() {
    }
}
