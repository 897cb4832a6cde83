/*
 * Loads the current user's resumable upload records off the main thread and turns each one into an
 * EvidenceModel. The list goes, on the main thread, to the first fragment of the host activity
 * that implements LoadMoreListener. With no such fragment, the list is dropped.
 */
package com.solsavio.evidence.presenter

import androidx.fragment.app.FragmentActivity
import app.base.BasePage
import app.base.BasePresenter
import com.solsavio.common.BaseApplication
import com.solsavio.common.bus.RxSchedulers
import com.solsavio.common.utils.file.oss.OssHelper
import com.solsavio.common.utils.helper.AccountHelper
import com.solsavio.common.widget.empty.EmptyLayout
import com.solsavio.evidence.model.EvidenceModel
import contract.LoadMoreListener
import io.reactivex.rxjava3.core.Flowable
import java.io.File

/**
 * 本机的取证文件上传记录（当前用户的续传记录），交给所在页面的 onDataLoaded；isSubmit 为已传完
 */
class EvidenceExtrasPresenter : BasePage<BasePresenter>() {

    /** The screen of the host page that takes the loaded list. */
    private val view
        get() = (getActivity() as? FragmentActivity)?.supportFragmentManager?.fragments?.firstOrNull { it is LoadMoreListener } as? LoadMoreListener

    /**
     * Exposes the getter to Java as emptyLayout().
     */
    @get:JvmName("emptyLayout")
    val emptyLayout: EmptyLayout get() = getEmptyLayout()

    fun loadData() {
        // The trailing underscore keeps user 4 from matching user 42: "app/file/android/4_" is not
        // a prefix of "app/file/android/42_…".
        val prefix = "app/file/android/${AccountHelper.getUserId()}_"
        addDisposable(Flowable.fromCallable {
            BaseApplication.instance.daoSession!!.resumableDBDao.loadAll().filter { it.objectName?.startsWith(prefix) == true }.map {
                EvidenceModel().apply {
                    attestationId = it.baoquan
                    evidenceType = it.fileType
                    // A record without a path gives an empty name.
                    fileName = File(it.filePath ?: "").name
                    isSubmit = OssHelper.isCompleted(it)
                }
            }
        }.compose(RxSchedulers.ioMain()).subscribe {
            hideEmpty()
            view?.onDataLoaded(it)
        })
    }

    /** 换用户等场合：清掉空状态与刷新 */
    fun reset(clear: Boolean) {
        if (clear) hideEmpty()
    }
}
