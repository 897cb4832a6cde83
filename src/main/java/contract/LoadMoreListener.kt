/*
 * View callback that receives each loaded batch of evidence items.
 */
package contract

import app.base.IBaseView
import com.solsavio.evidence.model.EvidenceModel

/**
 * 列表页：presenter 把加载结果交给它
 */
interface LoadMoreListener : IBaseView {
    fun onDataLoaded(list: List<EvidenceModel>)
}
