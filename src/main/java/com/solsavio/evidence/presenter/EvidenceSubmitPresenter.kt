/*
 * Submits an evidence file to the server and then hands it to the OSS uploader. checkUserAndUpload
 * refreshes the user info while the hash dialog is shown, then startUpload builds a mapping id and
 * runs uploadEvidence on a new thread. uploadEvidence hashes the file and sends its metadata and
 * device details; the success and failure callbacks repost their UI work through a main-looper
 * handler. The paid flavor ends in a price tip that finishes the activity, and other flavors
 * navigate to the main route. Separately, requestPermissions asks for camera and storage before
 * opening the album picker.
 */
package com.solsavio.evidence.presenter

import album.AlbumHelper
import album.OnAlbumListener
import android.app.Activity
import android.os.Build
import android.os.Looper
import com.solsavio.base.utils.DateUtils
import com.solsavio.base.utils.FlavorHelper
import com.solsavio.base.utils.MainThreadHandler
import com.solsavio.common.base.page.doResponse
import com.solsavio.common.bus.RxBus
import com.solsavio.common.bus.RxEvent
import com.solsavio.common.bus.RxSchedulers
import com.solsavio.common.http.repository.HttpParams
import com.solsavio.common.imageloader.album.MediaBean
import com.solsavio.common.model.FileInfoModel
import com.solsavio.common.model.HashModel
import com.solsavio.common.model.UserInfoModel
import com.solsavio.common.subscribe.CommonSubscribe
import com.solsavio.common.utils.file.FileHashUtil
import com.solsavio.common.utils.file.FileUtil
import com.solsavio.common.utils.file.oss.OssFactory
import com.solsavio.common.utils.helper.AccountHelper
import com.solsavio.evidence.subscribe.EvidenceSubscribe
import app.constants.AppConstants
import contract.EvidenceSubmitContract
import dialog.HashDialog
import dialog.TipsDialog
import app.http.ApiSubscriber
import pay.RechargeHelper
import permission.PermissionHelper
import permission.PermissionListener
import permission.Permissions
import java.io.File
import java.math.BigDecimal
import java.util.UUID
import app.constants.RoutePaths

class EvidenceSubmitPresenter : EvidenceSubmitContract.Presenter() {

    /**
     * Built on first use, so getContext() must be non-null by then or the !! throws. It is shown
     * when the user-info request starts and hidden on every success or failure path after that.
     */
    private val hashDialog by lazy {
        HashDialog(getContext()!!)
    }

    private val tipsDialog by lazy {
        TipsDialog(getContext()!!)
    }

    /**
     * uploadEvidence runs on a plain Thread, so the dialog, toast and navigation work in its
     * callbacks is reposted here to the main looper.
     */
    private val mainHandler by lazy {
        MainThreadHandler(Looper.getMainLooper())
    }

    private fun uploadEvidence(file: File, bundle: FileInfoModel, mappingId: String) {
        // The hash is computed synchronously on the worker thread before any request is built; for
        // zip bundles it is the archive's hash, since startUpload passes the zip file.
        val hash = FileHashUtil.hash(file)
        val builder = HttpParams().apply {
            append("evidenceType", bundle.fileType)
            // This matches the file chosen in startUpload: zip bundles report the archive name,
            // and others report the original file name.
            append("fileName", if (bundle.isZip) bundle.zipName else bundle.fileName)
            // toPlainString gives bare digits with no exponent, so 1048576 bytes is sent as
            // "1048576".
            append("fileSize", BigDecimal(file.length()).toPlainString())
            append("fileLabel", bundle.label)
            append("fileHash", hash)
            // Photos report a zero duration, and every other type sends timerCount as is.
            append("evidenceTimeLen", if (bundle.isPhoto) "0" else bundle.timerCount.toString())
            append("evidenceStartTime", DateUtils.format("yyyy-MM-dd HH:mm:ss", bundle.startTime))
            append("evidenceEndTime", DateUtils.format("yyyy-MM-dd HH:mm:ss", bundle.endTime))
            append("evidenceLocation", bundle.address)
            append("evidenceDeviceName", Build.BRAND)
            append("evidenceDeviceModel", Build.MODEL)
            append("evidenceDeviceSystemVersion", Build.VERSION.RELEASE)
            append("evidenceDeviceProcessor", FileUtil.getCpuName())
            append("evidenceDeviceKernelVersion", Build.VERSION.INCREMENTAL)
            append("evidenceGpsLongitude", bundle.lng.toString())
            append("evidenceGpsLatitude", bundle.lat.toString())
            append("operateSystem", "1")
            append("mappingId", mappingId)
            // The device id is sent only on the paid flavor, and only when it is non-empty.
            if (FlavorHelper.isPaidFlavor() && !AppConstants.deviceId.isNullOrEmpty()) append("evidenceDeviceId", AppConstants.deviceId)
        }
        Subscribe(CommonSubscribe.submitEvidence(builder.params()).compose(RxSchedulers.ioMain()).subscribeWith(object : ApiSubscriber<HashModel>() {
            override fun onSuccess(data: HashModel?) {
                super.onSuccess(data)
                mainHandler.post {
                    showUploadSuccess(data)
                }
            }

            private fun showUploadSuccess(data: HashModel?) {
                hashDialog.hide()
                getView()?.showToast("\u4e0a\u4f20\u4e2d\uff0c\u8bf7\u52ff\u9000\u51fa\u5e94\u7528\u540e\u53f0")
                // Null paths, a null attestation id or a null type are passed on as empty strings;
                // the path follows the same zip-or-source rule as the submit request.
                OssFactory.instance.upload(
                    (if (bundle.isZip) bundle.zipPath else bundle.sourcePath) ?: "",
                    data?.attestationId ?: "",
                    bundle.fileType ?: "",
                    isZip = bundle.isZip
                )
                // Once the archive has been handed to the uploader, the unzipped source file is
                // deleted; non-zip sources are kept.
                if (bundle.isZip) FileUtil.deleteFile(bundle.sourcePath)
                RxBus.instance.post(RxEvent(AppConstants.USER_INFO_UPDATE_ACTION), RxEvent(AppConstants.EVIDENCE_CURRENT_ACTION))
                if (FlavorHelper.isPaidFlavor()) {
                    // The minutes and price are both derived from timerCount and the file type.
                    // The dialog's callback sets result 10000 and finishes the host activity.
                    val minute = RechargeHelper.secondsToMinutes(bundle.timerCount)
                    val amt = RechargeHelper.calculatePrice(bundle.fileType ?: "", minute)
                    tipsDialog.setParams(minute, bundle.timerCount, amt, {
                        getActivity()?.apply {
                            setResult(10000)
                            finish()
                        }
                    })
                    tipsDialog.show(false)
                } else {
                    getView()?.navigate(RoutePaths.APP_MAIN)
                    // A null fileType falls back to "1" as the child-tab payload.
                    RxBus.instance.post(RxEvent(AppConstants.EVIDENCE_CURRENT_CHILD_ACTION, bundle.fileType ?: "1"))
                    RxBus.instance.post(RxEvent(AppConstants.EVIDENCE_CURRENT_ACTION, "0"))
                }
            }

            override fun onRequestFailed(t: Throwable?, message: String?) {
                super.onRequestFailed(t, message)
                mainHandler.post {
                    showUploadFailure(message)
                }
            }

            private fun showUploadFailure(message: String?) {
                hashDialog.hide()
                // The dialog is hidden before doResponse handles the server message, and no OSS
                // upload is started.
                doResponse(message)
            }
        }))
    }

    fun startUpload(model: FileInfoModel) {
        // Built as userId_formattedStartTime_uuid. The random UUID keeps two submissions from the
        // same user and start time distinct.
        val mappingId = "${AccountHelper.getUserId()}_${DateUtils.format("yyyy-MM-dd HH:mm:ss", model.startTime)}_${UUID.randomUUID()}"
        // Uses the same zip-or-source choice as the submit parameters and the OSS upload, so the
        // hash and size describe the file that is actually sent.
        val file = if (model.isZip) File(model.zipPath ?: "") else File(model.sourcePath ?: "")
        // Hashing a large file runs off the caller's thread; the submit request is also subscribed
        // from this thread.
        Thread { uploadEvidence(file, model, mappingId) }.start()
    }

    override fun checkUserAndUpload(bundle: FileInfoModel) {
        Subscribe(EvidenceSubscribe.getUserInfo().compose(RxSchedulers.ioMain()).subscribeWith(object : ApiSubscriber<UserInfoModel>() {
            override fun onStart() {
                super.onStart()
                hashDialog.show(false)
            }

            override fun onSuccess(data: UserInfoModel?) {
                super.onSuccess(data)
                // The user info is stored before startUpload so that its AccountHelper.getUserId()
                // reads the refreshed account.
                AccountHelper.setUserInfo(data)
                startUpload(bundle)
            }

            // On failure the dialog opened in onStart is closed and startUpload is never reached.
            override fun onRequestFailed(t: Throwable?, message: String?) {
                super.onRequestFailed(t, message)
                doResponse(message)
                hashDialog.hide()
            }
        }))
    }

    fun requestPermissions(activity: Activity, startTime: Long, endTime: Long) {
        // The permission request uses the presenter's own activity, while the activity passed in
        // and the time range are kept in the callback for opening the album.
        PermissionHelper.with(getActivity()).setPermissionCallBack(PermissionCallback(activity, startTime, endTime, this)).requestPermissions(Permissions.Groups.CAMERA, Permissions.Groups.STORAGE)
    }

    class PermissionCallback(
        private val activity: Activity,
        private val startTime: Long,
        private val endTime: Long,
        private val presenter: EvidenceSubmitPresenter
    ) : PermissionListener {

        override fun onPermissionResult(isGranted: Boolean) {
            // The album opens only when permission is granted; a denial does nothing.
            if (isGranted) AlbumHelper.with(activity).setParams(true, startTime, endTime).start(AlbumPathsCallback(presenter))
        }

        class AlbumPathsCallback(private val presenter: EvidenceSubmitPresenter) : OnAlbumListener {
            override fun onAlbumPathsSelected(albumPaths: List<MediaBean>) {
                // If the view has already detached, the selected paths are dropped.
                presenter.getView()?.setAlbumPaths(albumPaths)
            }
        }
    }
}
