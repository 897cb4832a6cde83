/*
 * Lists evidence records page by page. load sets the page and asks the presenter with the current
 * keyword, and showList merges each answer into items and refreshes the hand-built adapter. The
 * PageView state handling shows its messages in tvEmpty. Rows call back into the presenter for
 * payment and for the detail screen.
 */
package com.solsavio.evidence.activity

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.solsavio.common.base.BaseActivity
import com.solsavio.common.base.page.PageList
import com.solsavio.common.base.page.PageView
import com.solsavio.common.model.PageModel
import com.solsavio.evidence.databinding.ActivityEvidenceSearchBinding
import com.solsavio.evidence.model.EvidenceModel
import com.solsavio.evidence.presenter.EvidenceListPresenter
import contract.EvidenceListContract
import app.constants.RoutePaths

/**
 * 存证列表：按标签或地点搜索，分页；未支付的可支付，点击打开详情
 */
@Route(path = RoutePaths.EVIDENCE_SEARCH)
class EvidenceSearchActivity : BaseActivity<ActivityEvidenceSearchBinding>(), EvidenceListContract.View, PageView {
    private val presenter by lazy { createPresenter(EvidenceListPresenter::class.java) }
    /**
     * Shared paging state; page is set before each request so showList knows whether to replace
     * the list or append to it.
     */
    private val pageList = PageList()
    private val items = ArrayList<EvidenceModel>()

    override fun initView() {
        binding.rvList.layoutManager = LinearLayoutManager(this)
        binding.rvList.adapter = Adapter()
        load(1)
    }

    override fun initListener() {
        binding.btnSearch.setOnClickListener { load(1) }
        // Asks for the page after the current one. The keyword is read again, so it is whatever
        // the box holds now.
        binding.btnMore.setOnClickListener { load(pageList.page + 1) }
    }

    private fun load(page: Int) {
        pageList.page = page
        presenter.loadEvidenceList(pageList, binding.etKeyword.text.toString())
    }

    override fun showList(model: PageModel<EvidenceModel>?) {
        // Page 1 replaces the list and later pages append: answers of 10 and then 10 records give
        // 20 items and currentCount 20.
        if (pageList.page == 1) items.clear()
        items.addAll(model?.records.orEmpty())
        pageList.currentCount = items.size
        binding.rvList.adapter!!.notifyDataSetChanged()
        if (items.isEmpty()) showState("暂无数据", true)
    }

    override val emptyText get() = binding.tvEmpty

    private inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = items.size

        /**
         * Each row is built in code, and the text, with zero width and weight 1, takes the space
         * the pay button leaves.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(LinearLayout(parent.context).apply {
            addView(TextView(context), LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(Button(context).apply { text = "支付" })
        }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            val row = holder.itemView as LinearLayout
            (row.getChildAt(0) as TextView).text = "${item.label.orEmpty()} ${item.fileName.orEmpty()} ${item.evidenceLocation.orEmpty()}"
            // Visibility is set on every bind because rows are recycled; only payStatus "0" shows
            // the button.
            row.getChildAt(1).visibility = if ("0" == item.payStatus) View.VISIBLE else View.GONE
            row.getChildAt(1).setOnClickListener { presenter.payAttestation(item.attestationId.orEmpty(), item.evidenceType.orEmpty()) }
            row.setOnClickListener { presenter.loadEvidenceDetail(item.attestationId) }
        }
    }
}
