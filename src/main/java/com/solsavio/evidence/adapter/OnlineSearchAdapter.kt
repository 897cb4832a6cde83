/*
 * Renders online evidence records in a list and turns each row's status into a click behaviour.
 * bind picks the icon, tip and name prefix from evidenceKind, highlights keyword in the name and
 * label, then maps status to a badge and a listener. Finished rows report their position through
 * onlineClickListener, in-progress rows ignore taps, and failed rows open a dialog whose confirm
 * button asks the listener to retry. Positions are read when the tap happens, not when the row was
 * bound.
 */
package com.solsavio.evidence.adapter

import android.annotation.SuppressLint
import android.view.View
import com.solsavio.base.utils.DialogHelper
import com.solsavio.base.utils.ToastHelper
import com.solsavio.common.utils.setKeywordText
import com.solsavio.common.utils.setStatusText
import com.solsavio.evidence.databinding.ItemOnlineSearchBinding
import com.solsavio.evidence.model.OnlineModel
import listener.DialogListener
import res.R
import dialog.MessageDialog
import recycler.BaseBindingAdapter
import recycler.BindingViewHolder

@SuppressLint("SetTextI18n")
class OnlineSearchAdapter(data: MutableList<OnlineModel>) : BaseBindingAdapter<OnlineModel, ItemOnlineSearchBinding>(data) {

    /**
     * Both callbacks receive the row's absolute adapter position at tap time; onRetry is only
     * reached from the failure dialog of a record not yet retried.
     */
    interface OnlineClickListener {
        fun onItemClick(position: Int)
        fun onRetry(position: Int)
    }

    //设置条目点击回调
    var onlineClickListener: OnlineClickListener? = null
    /**
     * Text highlighted in blue inside tvName and tvLabel; assigning it alone does not rebind rows
     * already on screen.
     */
    var keyword: String = ""
    override fun bind(holder: BindingViewHolder, item: OnlineModel?) {
        item?.let {
            (holder.binding as ItemOnlineSearchBinding).apply {
                // 类型 0 为图片，图片时不展示类型提示
                tvTips.visibility = if (item.evidenceKind == null || item.evidenceKind != 0) View.VISIBLE else View.GONE
                // Null or any non-zero kind counts as video: video icon, visible tip and tipsSpan
                // prepended to the name. Only kind 0 uses the picture icon and the bare name.
                if(item.evidenceKind == null || item.evidenceKind != 0)
                    ivStatus.setImageResource(R.mipmap.ic_chain_video)
                else
                    ivStatus.setImageResource(R.mipmap.ic_chain_pic)
                val name = if ((item.evidenceKind == null || item.evidenceKind != 0))
                    item.tipsSpan + item.name
                else
                    item.name!!
                setKeywordText(tvName,name,keyword,R.color.blue_3d81f2)
                setKeywordText(tvLabel,item.fileLabel?:"",keyword,R.color.blue_3d81f2)
                tvDate.text = item.submitTime
                tvTips.text = item.evidenceTypeCN
                // A listener is set in every handled branch because holders are recycled; a status
                // outside 1–7 leaves the badge and listener as last set on this holder.
                when (item.status) {
                    "4" -> {
                        llType.setBackgroundResource(R.drawable.shape_grey_btn3)
                        ivType.setImageResource(R.mipmap.ic_complete)
                        setStatusText(tvType, "取证成功", R.color.grey_858b9c)
                        holder.itemView.setOnClickListener { view -> onItemClick(holder, view) }
                    }

                    "1",
                    "2",
                    "3", -> {
                        llType.setBackgroundResource(R.drawable.shape_blue_btn3)
                        ivType.setImageResource(R.mipmap.ic_submit)
                        setStatusText(tvType, "取证中", R.color.blue_3d81f2)
                        holder.itemView.setOnClickListener { view -> onNoOpClick(view) }
                    }

                    "5",
                    "6",
                    "7",
                    -> {
                        llType.setBackgroundResource(R.drawable.shape_red_btn)
                        ivType.setImageResource(R.mipmap.ic_err)
                        setStatusText(tvType, "取证失败", R.color.red_fa6464)
                        // Evidence type "7" shows title and publisher together, e.g. url "abc" and
                        // publisher "x" give 标题：abc；发布者：x; other types show the url alone.
                        val url = if (item.evidenceType == "7") "标题：" + item.url + "；发布者：" + item.publisher else item.url
                        holder.itemView.setOnClickListener { view -> onStatusClick(item, url, holder, view) }
                    }
                }
            }
        }
    }

    private fun onStatusClick(item: OnlineModel, url: String?, holder: BindingViewHolder, view: View) {
        val errorMsg = item.errorMsg
        MessageDialog.create(context)
            .setListener(object : DialogListener {
                override fun onConfirm() {
                    // retried == 1 blocks a second retry with a toast; any other value forwards
                    // the current position to onRetry.
                    if (item.retried == 1) {
                        ToastHelper.showToast("本条记录已经重试过", context!!)
                    } else {
                        onlineClickListener?.onRetry(holder.absoluteAdapterPosition)
                    }
                }

                // The cancel button opens a plain message with the url text, or an empty message
                // when url is null.
                override fun onCancel() {
                    context?.run {
                        DialogHelper.showMessage(this, "errorMsg", url ?: "")
                    }
                }
            })
            .setContent(
                errorMsg, url,
                item.retried == 0, // 重试只支持使用一次
            ).show()
    }

    private fun onItemClick(holder: BindingViewHolder, view: View) {
        onlineClickListener?.onItemClick(holder.absoluteAdapterPosition)
    }

    private fun onNoOpClick(view: View) {
        // No-op
    }

}
