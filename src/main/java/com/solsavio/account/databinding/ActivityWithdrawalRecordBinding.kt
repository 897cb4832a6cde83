package com.solsavio.account.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.solsavio.shxh.R

/** Binding of layout/activity_withdrawal_record.xml (what the Android build would generate). */
class ActivityWithdrawalRecordBinding(
    private val rootView: LinearLayout,
    @JvmField val tvEmpty: TextView,
    @JvmField val rvList: RecyclerView,
    @JvmField val tvMore: TextView,
) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityWithdrawalRecordBinding {
            val view = inflater.inflate(R.layout.activity_withdrawal_record, parent, false)
            if (attachToParent) parent!!.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View) = ActivityWithdrawalRecordBinding(
            view as LinearLayout, view.findViewById(R.id.tvEmpty), view.findViewById(R.id.rvList), view.findViewById(R.id.tvMore)
        )
    }
}
