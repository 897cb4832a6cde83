/*
 * Lets the user pick files or enter a file hash, charges the submission against their balance, and
 * sends it to be put on chain. Picking a file goes from showSelectDialog to RecognizeCallback to
 * uploadAlbumFile. Each uploaded file is hashed off the main thread and added to the view as a
 * ChainFile. submit checks the input for the page type and fetches the balance. It then shows a
 * balance popup whose SubmitCallback calls back into submitFileList or submitFileHash. After
 * either request succeeds, refresh events are posted on RxBus and the activity is finished.
 */
package com.solsavio.evidence.presenter

import album.AlbumHelper
import android.os.Looper
import android.text.TextUtils
import android.view.View
import com.solsavio.base.utils.FlavorHelper
import com.solsavio.base.utils.MainThreadHandler
import com.solsavio.common.base.page.doResponse
import com.solsavio.common.bus.RxBus
import com.solsavio.common.bus.RxEvent
import com.solsavio.common.bus.RxSchedulers
import com.solsavio.common.http.repository.HttpParams
import com.solsavio.common.utils.file.FileHashUtil
import com.solsavio.common.utils.file.oss.OssFactory
import com.solsavio.common.utils.file.oss.OssHelper
import com.solsavio.common.utils.file.oss.OssFactory.OssUploadListener
import com.solsavio.evidence.model.ChainFile
import com.solsavio.evidence.subscribe.EvidenceSubscribe
import com.solsavio.pay.model.BalanceModel
import com.solsavio.pay.subscribe.PaySubscribe
import contract.ChainSubmitContract
import dialog.SelectDialog
import dialog.UploadProgressDialog
import listener.OnItemSelectedListener
import pay.RechargeHelper
import subscriber.HttpSubscriber
import java.io.File
import java.math.BigDecimal
import java.util.regex.Pattern
import app.constants.AppConstants

class ChainSubmitPresenter : ChainSubmitContract.Presenter() {

    /**
     * Created on first use, which is the first upload's onStart; getContext()!! throws if the
     * presenter has no context at that moment.
     */
    private val progressDialog: UploadProgressDialog by lazy {
        UploadProgressDialog(getContext()!!)
    }

    override fun showSelectDialog() {
        SelectDialog.with(getContext()).setOnItemSelectedListener(object : OnItemSelectedListener() {
            override fun onSelected(position: Int) {
                // The selected dialog position is passed on as the file type, so the type stored
                // in ChainFile is this index; position 0 opens the camera and any other position
                // opens the album.
                AlbumHelper.with(getActivity()).setOnAlbumListener(RecognizeCallback(this@ChainSubmitPresenter, position)).apply {
                    if (position == 0) toCamera() else toAlbum()
                }
            }
        }).show()
    }

    /**
     * 上传文件
     */
    internal fun uploadAlbumFile(albumPath: String, fileType: Int) {
        // The record directory is derived from the local path, so a path always gets the same one.
        OssFactory.instance().upload(albumPath, OssHelper.getRecordDirectory(albumPath), object : OssUploadListener {
            override fun onStart() {
                progressDialog.show()
            }

            override fun onProgress(progress: Int) {
                progressDialog.setProgress(progress)
            }

            override fun onComplete() {
                progressDialog.dismiss()
            }

            override fun onSuccess(objectKey: String) {
                getView()?.showDialog()

                // The hash is computed on a plain new thread, so it does not block the calling
                // thread; the results go back through the main looper because Android views must
                // be updated on the main thread.
                Thread {
                    val file = File(albumPath)
                    val fileHash = FileHashUtil.getHash(file)
                    MainThreadHandler(Looper.getMainLooper()).execute {
                        getView()?.hideDialog()
                        // The size goes through BigDecimal.toPlainString, so a 1048576-byte file
                        // gives "1048576" with no exponent notation.
                        getView()?.addChainFile(
                            ChainFile(
                                albumPath,
                                fileType,
                                objectKey,
                                fileHash,
                                BigDecimal(file.length()).toPlainString()
                            )
                        )
                    }
                }.start()
            }

            // A failed upload only shows a toast; onComplete is what dismisses the progress
            // dialog.
            override fun onFailure(result: String) {
                getView()?.showToast("上传失败,请重试")
            }
        }, true)
    }

    /**
     * 提交上链
     */
    override fun submit(
        pageType: String?,
        view: View,
        label: String?,
        fileHashList: List<ChainFile>?,
        fileName: String?,
        fileHash: String?,
        select: Boolean
    ) {
        // An empty label blocks submission only in the main flavor; other flavors go on with a
        // null or empty label.
        if (TextUtils.isEmpty(label)) {
            if (FlavorHelper.isMainFlavor()) {
                getView()?.showToast("请输入文件标签");
                return
            }
        }
        // Page type "0" means a list of uploaded files; any other value, null included, means a
        // single name and hash typed in by hand.
        if ("0" == pageType) {
            if (fileHashList == null || fileHashList.size < 1) {
                getView()?.showToast("请上传存证文件")
                return
            }
        } else {
            if (TextUtils.isEmpty(fileName)) {
                getView()?.showToast("请输入文件名称")
                return
            }
            if (TextUtils.isEmpty(fileHash)) {
                getView()?.showToast("请输入文件哈希")
                return
            }
            // matches() needs the whole string to be exactly 64 lowercase letters or digits, so a
            // hash with uppercase letters or 63 characters is rejected.
            if (!Pattern.compile("[a-z0-9]{64}").matcher(fileHash).matches()) {
                getView()?.showToast("请输入有效的文件哈希")
                return
            }
            if (!select) {
                getView()?.showToast("请查看“我已知晓”并勾选")
                return
            }
        }

        // Nothing is submitted here; the balance is loaded first so that the popup can show it,
        // and the real request starts only from SubmitCallback.onConfirmed.
        addDisposable(PaySubscribe.getBalance().compose(RxSchedulers.ioMain()).subscribeWith(object : HttpSubscriber<BalanceModel>() {

            override fun onStart() {
                super.onStart()
                getView()?.showDialog()
            }

            override fun onSuccess(model: BalanceModel?) {
                super.onSuccess(model)
                getView()?.hideDialog()
                // The count is the number of files for page "0" (3 uploaded files give 3) and 1
                // for a single hash; fileHashList is non-null there because validation has already
                // returned on a null or empty list.
                RechargeHelper.showBalancePopup(
                    getActivity()!!,
                    view,
                    if ("0" == pageType) fileHashList!!.size else 1,
                    model!!,
                    SubmitCallback(
                        pageType,
                        this@ChainSubmitPresenter,
                        label,
                        fileHashList,
                        fileName,
                        fileHash
                    )
                )
            }

            override fun onRequestFailed(e: Throwable?, msg: String?) {
                super.onRequestFailed(e, msg)
                // doResponse handles the failure message before the loading dialog is hidden.
                doResponse(msg)
                getView()?.hideDialog()
            }
        }))
    }

    /**
     * 供外部回调弹出提示
     */
    internal fun toast(msg: String) {
        getView()?.showToast(msg)
    }

    /**
     * 存证列表上链
     */
    internal fun submitFileList(
        label: String?,
        fileHashList: List<ChainFile>?,
        pageType: String
    ) {
        // The whole ChainFile list goes under "fileHashList", and "payChannel" is always "2" in
        // this request.
        addDisposable(EvidenceSubscribe.chainFileList(HttpParams()
            .appendAny("label", label)
            .appendAny("fileHashList", fileHashList)
            .appendAny("payChannel", "2")
            .paramsAny())
            .compose(RxSchedulers.ioMain())
            .subscribeWith(object : HttpSubscriber<Any>() {
                override fun onStart() {
                    super.onStart()
                    getView()?.showDialog()
                }

                override fun onSuccess(model: Any?) {
                    super.onSuccess(model)
                    // Three events are posted in one call; the chain update event carries "0" here
                    // and "8" in submitFileHash.
                    RxBus.instance().post(
                        RxEvent(AppConstants.USER_INFO_UPDATE_ACTION),
                        RxEvent(AppConstants.EVIDENCE_CURRENT_ACTION),
                        RxEvent(AppConstants.CHAIN_UPDATE_ACTION, "0")
                    )
                    // Other flavors also post the page type as the child event and "1" as the
                    // current event.
                    if (!FlavorHelper.isMainFlavor()) {
                        RxBus.instance().post(RxEvent(AppConstants.EVIDENCE_CURRENT_CHILD_ACTION, pageType))
                        RxBus.instance().post(RxEvent(AppConstants.EVIDENCE_CURRENT_ACTION, "1"))
                    }
                    // The submit screen closes only on success; a failure leaves it open so the
                    // user can retry.
                    getActivity()?.finish()
                }

                override fun onRequestFailed(e: Throwable?, msg: String?) {
                    super.onRequestFailed(e, msg)
                    doResponse(msg)
                }

                // The loading dialog is hidden in onComplete rather than in onSuccess.
                override fun onComplete() {
                    super.onComplete()
                    getView()?.hideDialog()
                }
            })
        )

    }

    /**
     * 存证HASH上链
     */
    internal fun submitFileHash(
        label: String?,
        fileName: String,
        fileHash: String,
        pageType: String
    ) {

        // The hash is sent as a one-entry map keyed by the hash, with the file name as its value,
        // for example a hash mapped to "report.pdf".
        val hashMap: MutableMap<String, String> = HashMap()
        hashMap.put(fileHash, fileName)
        addDisposable(EvidenceSubscribe.chainFileHash(HttpParams()
            .appendAny("label", label)
            .appendAny("fileHash", hashMap)
            .appendAny("payChannel", "2")
            .paramsAny())
            .compose(RxSchedulers.ioMain())
            .subscribeWith(object : HttpSubscriber<Any>() {
                override fun onStart() {
                    super.onStart()
                    getView()?.showDialog()
                }

                override fun onSuccess(model: Any?) {
                    super.onSuccess(model)
                    RxBus.instance().post(
                        RxEvent(AppConstants.USER_INFO_UPDATE_ACTION),
                        RxEvent(AppConstants.EVIDENCE_CURRENT_ACTION),
                        RxEvent(AppConstants.CHAIN_UPDATE_ACTION, "8")
                    )
                    if (!FlavorHelper.isMainFlavor()) {
                        RxBus.instance().post(RxEvent(AppConstants.EVIDENCE_CURRENT_CHILD_ACTION, pageType))
                        RxBus.instance().post(RxEvent(AppConstants.EVIDENCE_CURRENT_ACTION, "1"))
                    }
                    getActivity()?.finish()
                }

                override fun onRequestFailed(e: Throwable?, msg: String?) {
                    super.onRequestFailed(e, msg)
                    doResponse(msg)
                }

                override fun onComplete() {
                    super.onComplete()
                    getView()?.hideDialog()
                }
            }))
    }

}
