/*
 * Runs a keyword search over online evidence of one kind on the shared list page. Nothing loads
 * until the search button is tapped or a bus update arrives. The keyword is written into the
 * adapter on each load so the adapter's copy matches the query, and later pages use whatever is
 * typed at that moment.
 */
package com.solsavio.evidence.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.solsavio.common.model.PageModel
import com.solsavio.evidence.databinding.ActivityOnlineSearchBinding
import com.solsavio.evidence.model.OnlineModel
import com.solsavio.evidence.presenter.OnlineEvidenceSearchPresenter
import contract.OnlineEvidenceSearchContract
import app.constants.RoutePaths

/** 在线取证搜索：传入的类型（evidenceKind）下按关键词搜索，关键词高亮 */
@Route(path = RoutePaths.EVIDENCE_ONLINE_SEARCH)
class OnlineSearchActivity : OnlineListActivity<ActivityOnlineSearchBinding>(), OnlineEvidenceSearchContract.View {
    private val presenter by lazy { createPresenter(OnlineEvidenceSearchPresenter::class.java) }
    override val list get() = binding.xrvOnline
    override val more get() = binding.tvMore

    override fun initView() {
        super.initView()
        // Set after the base setup, which does not load, so the first query uses it. A missing
        // extra falls back to "1".
        kind = intent.getStringExtra("evidenceKind") ?: "1"
        binding.tvSearch.setOnClickListener { refreshData() }
    }

    override fun load() {
        adapter.keyword = binding.etKeyword.text.toString()
        presenter.searchOnlineList(pageList, kind, adapter.keyword)
    }

    override fun showOnlineList(bean: PageModel<OnlineModel>?) = show(bean)

    override fun onItemClick(position: Int) = adapter.data[position].let { presenter.loadAccessDetail(it.attNo, it.evidenceType) }

    override fun onRetry(position: Int) = presenter.notifyOnlineUpdate(kind, adapter.data[position].attNo)
}
