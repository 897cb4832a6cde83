/*
 * Default upload result handler: whatever the outcome, it posts one update event on RxBus.
 * Subclasses can override onResult, which FileUploadFactory calls on the main thread.
 */
package com.solsavio.common.utils.file.oss

import com.solsavio.common.bus.RxBus
import com.solsavio.common.bus.RxEvent
import com.solsavio.common.model.ResumableDB
import app.constants.AppConstants

/**
 * 保全文件上传结束时通知列表刷新
 */
open class OssCallback {
    open fun onResult(success: Boolean, resumableDB: ResumableDB, message: String?) {
        RxBus.instance.post(RxEvent(AppConstants.EVIDENCE_EXTRAS_UPDATE_ACTION))
    }
}
