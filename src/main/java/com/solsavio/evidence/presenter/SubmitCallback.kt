/*
 * Keeps the inputs that submit has already checked, and when the balance popup is confirmed sends
 * them to the list or hash request.
 */
package com.solsavio.evidence.presenter

import callback.OnConfirmListener
import com.solsavio.evidence.model.ChainFile

/**
 * 确认提交上链回调处理
 *
 */
class SubmitCallback(
    private val pageType: String?,
    private val submitPresenter: ChainSubmitPresenter,
    private val label: String?,
    private val fileHashList: List<ChainFile>?,
    private val fileName: String?,
    private val fileHash: String?
) : OnConfirmListener {

    override fun onConfirmed() {
        // let does not skip a null pageType, so null falls into the hash branch. That branch
        // always passes "1" as the page type and turns a null name or hash into an empty string.
        pageType.let {
            if ("0" == it) {
                submitPresenter.submitFileList(
                    label,
                    fileHashList,
                    it
                )
            } else {
                submitPresenter.submitFileHash(
                    label,
                    fileName.orEmpty(),
                    fileHash.orEmpty(),
                    "1"
                )
            }
        }
    }
}
