/*
 * Binds upload records, showing the name and a progress bar. The percentage comes from the
 * resumable-upload table, matched where Baoquan equals the record's attestationId.
 */
package com.solsavio.evidence.adapter

import com.solsavio.common.BaseApplication
import com.solsavio.evidence.databinding.ItemEvidenceBinding
import com.solsavio.evidence.model.EvidenceModel
import dao.ResumableDBDao
import recycler.BaseBindingAdapter
import recycler.BindingViewHolder

/**
 * 上传记录：进度读自续传记录；带 payload 的更新只刷新进度
 */
class EvidenceAdapter(data: MutableList<EvidenceModel>) : BaseBindingAdapter<EvidenceModel, ItemEvidenceBinding>(data) {

    override fun bind(holder: BindingViewHolder, item: EvidenceModel?) {
        (holder.binding as ItemEvidenceBinding).tvName.text = item?.fileName
        showProgress(holder, item)
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int, payloads: MutableList<Any>) {
        // An update with any payload, such as notifyItemChanged(pos, x), skips the name and only
        // rereads progress.
        if (payloads.isEmpty()) bind(holder, data[position]) else showProgress(holder, data[position])
    }

    private fun showProgress(holder: BindingViewHolder, item: EvidenceModel?) {
        // Queried on every bind. No matching row gives 0, shown as "上传中 0%", and only exactly 100
        // reads as uploaded.
        val percentage = BaseApplication.instance.daoSession!!.resumableDBDao.queryBuilder()
            .where(ResumableDBDao.Properties.Baoquan.eq(item?.attestationId)).limit(1).unique()?.percentage ?: 0
        (holder.binding as ItemEvidenceBinding).apply {
            pbProgress.progress = percentage
            tvStatus.text = if (percentage == 100) "已上传" else "上传中 $percentage%"
        }
    }
}
