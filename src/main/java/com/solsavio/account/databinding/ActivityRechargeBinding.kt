package com.solsavio.account.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.solsavio.shxh.R

/** Binding of layout/activity_recharge.xml (what the Android build would generate). */
class ActivityRechargeBinding(
    private val rootView: TextView,
) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityRechargeBinding {
            val view = inflater.inflate(R.layout.activity_recharge, parent, false)
            if (attachToParent) parent!!.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View) = ActivityRechargeBinding(
            view as TextView
        )
    }
}
