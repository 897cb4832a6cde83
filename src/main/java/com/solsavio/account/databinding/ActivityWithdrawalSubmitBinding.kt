package com.solsavio.account.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.solsavio.shxh.R

/** Binding of layout/activity_withdrawal_submit.xml (what the Android build would generate). */
class ActivityWithdrawalSubmitBinding(
    private val rootView: LinearLayout,
    @JvmField val tvAmount: TextView,
    @JvmField val etName: EditText,
    @JvmField val etBankCard: EditText,
    @JvmField val etBankName: EditText,
    @JvmField val etBankBranch: EditText,
    @JvmField val btnSubmit: Button,
) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityWithdrawalSubmitBinding {
            val view = inflater.inflate(R.layout.activity_withdrawal_submit, parent, false)
            if (attachToParent) parent!!.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View) = ActivityWithdrawalSubmitBinding(
            view as LinearLayout, view.findViewById(R.id.tvAmount), view.findViewById(R.id.etName),
            view.findViewById(R.id.etBankCard), view.findViewById(R.id.etBankName), view.findViewById(R.id.etBankBranch),
            view.findViewById(R.id.btnSubmit)
        )
    }
}
