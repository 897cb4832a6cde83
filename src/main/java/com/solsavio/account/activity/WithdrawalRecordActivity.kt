/*
 * The presenter is given pageList for each load and replies through onListLoaded, which merges the
 * page into items and advances pageList; the more button repeats the request. The adapter reads
 * the same items list, so changes show after notifyDataSetChanged.
 */
package com.solsavio.account.activity

import account.ui.WithdrawalListPresenter
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.solsavio.account.databinding.ActivityWithdrawalRecordBinding
import com.solsavio.account.model.WithdrawalModel
import com.solsavio.common.base.BaseActivity
import com.solsavio.common.base.page.PageList
import com.solsavio.common.base.page.PageView
import com.solsavio.common.model.PageModel
import contract.WithdrawalListContract
import app.constants.RoutePaths

/**
 * 提现记录：分页加载，pageList.page 为下一次要加载的页
 */
@Route(path = RoutePaths.ACCOUNT_WITHDRAWAL_RECORD)
class WithdrawalRecordActivity : BaseActivity<ActivityWithdrawalRecordBinding>(), WithdrawalListContract.View, PageView {
    private val presenter by lazy { createPresenter(WithdrawalListPresenter::class.java) }
    private val pageList = PageList()
    /**
     * The adapter keeps a reference to this list, so it must be changed in place and never
     * replaced.
     */
    private val items = ArrayList<WithdrawalModel>()

    override fun initView() {
        binding.rvList.layoutManager = LinearLayoutManager(this)
        binding.rvList.adapter = RecordAdapter(items)
        presenter.loadPage(pageList)
    }

    override fun initListener() {
        binding.tvMore.setOnClickListener { presenter.loadPage(pageList) }
    }

    override fun onListLoaded(model: PageModel<WithdrawalModel>?) {
        // A null reply changes nothing, leaving the list, the page and the button as they were.
        if (model == null) return
        // A reply for page 1 or lower replaces the list; later pages append to it.
        if (model.current <= 1) items.clear()
        items.addAll(model.records.orEmpty())
        // For example, a reply with current 2 sets the next page to 3.
        pageList.page = model.current + 1
        pageList.currentCount = items.size
        binding.rvList.adapter?.notifyDataSetChanged()
        // With current 3 of pages 3 the button hides; with current 2 of 3 it shows.
        binding.tvMore.visibility = if (model.current < model.pages) View.VISIBLE else View.GONE
        // The empty state is shown only when no records remain after merging.
        if (items.isEmpty()) showState("暂无提现记录", true)
    }

    override val emptyText get() = binding.tvEmpty

    private class RecordAdapter(private val items: List<WithdrawalModel>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(parent.context)) {}

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Status "0" reads as under review; any other value, including null, reads as paid
            // out.
            val item = items[position]
            (holder.itemView as TextView).text =
                "${item.createTime} ${item.bankName} ¥${item.amount} ${if (item.status == "0") "审核中" else "已到账"}"
        }
    }
}
