/*
 * Lists online evidence for the selected kind using the shared list page. It supplies the
 * presenter calls for loading, for opening an item's chain detail and for retrying a failed item.
 */
package com.solsavio.evidence.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.solsavio.common.model.PageModel
import com.solsavio.evidence.databinding.ActivityOnlineBinding
import com.solsavio.evidence.model.OnlineModel
import com.solsavio.evidence.presenter.OnlineEvidencePresenter
import contract.OnlineEvidenceContract
import app.constants.RoutePaths

/** 在线取证：按类型（网页 1、图片 0）分页，失败可重试，成功的打开链上详情 */
@Route(path = RoutePaths.EVIDENCE_ONLINE)
class OnlineActivity : OnlineListActivity<ActivityOnlineBinding>(), OnlineEvidenceContract.View {
    private val presenter by lazy { createPresenter(OnlineEvidencePresenter::class.java) }
    override val list get() = binding.xrvOnline
    override val more get() = binding.tvMore

    override fun initView() {
        // The base setup runs first, so the adapter, the refresh listener and the bus subscription
        // exist before the first load.
        super.initView()
        // Switching kind restarts at page 1.
        binding.tvWeb.setOnClickListener { kind = "1"; refreshData() }
        binding.tvPic.setOnClickListener { kind = "0"; refreshData() }
        refreshData()
    }

    override fun load() = presenter.loadOnlineList(pageList, kind)

    override fun showOnlineList(bean: PageModel<OnlineModel>?) = show(bean)

    override fun onItemClick(position: Int) = adapter.data[position].let { presenter.loadAccessDetail(it.attNo, it.evidenceType) }

    /**
     * Retries by record number within the current kind.
     */
    override fun onRetry(position: Int) = presenter.notifyOnlineUpdate(kind, adapter.data[position].attNo)
}
