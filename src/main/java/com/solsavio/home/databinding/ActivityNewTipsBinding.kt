package com.solsavio.home.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.solsavio.common.R

/** Binding of layout/activity_new_tips.xml (what the Android build would generate). */
class ActivityNewTipsBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    @JvmField val rlTop: RelativeLayout = rootView.findViewById(R.id.rlTop)
    @JvmField val tvTitle: TextView = rootView.findViewById(R.id.tvTitle)
    @JvmField val tvTipsName: TextView = rootView.findViewById(R.id.tvTipsName)
    @JvmField val tvCount: TextView = rootView.findViewById(R.id.tvCount)
    @JvmField val tvResidualIntegral: TextView = rootView.findViewById(R.id.tvResidualIntegral)
    @JvmField val tvResidualTotalTime: TextView = rootView.findViewById(R.id.tvResidualTotalTime)
    @JvmField val llHint1: LinearLayout = rootView.findViewById(R.id.llHint1)
    @JvmField val llHint2: LinearLayout = rootView.findViewById(R.id.llHint2)
    @JvmField val llHint3: LinearLayout = rootView.findViewById(R.id.llHint3)
    @JvmField val tvHint1: TextView = rootView.findViewById(R.id.tvHint1)
    @JvmField val tvHint2: TextView = rootView.findViewById(R.id.tvHint2)
    @JvmField val tvHint3: TextView = rootView.findViewById(R.id.tvHint3)
    @JvmField val tvOperationDesc: TextView = rootView.findViewById(R.id.tvOperationDesc)
    @JvmField val tvContainer: TextView = rootView.findViewById(R.id.tvContainer)
    @JvmField val tvContainer2: TextView = rootView.findViewById(R.id.tvContainer2)
    @JvmField val llCancel: LinearLayout = rootView.findViewById(R.id.llCancel)
    @JvmField val btnSubmit: Button = rootView.findViewById(R.id.btnSubmit)

    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityNewTipsBinding {
            val view = inflater.inflate(R.layout.activity_new_tips, parent, false)
            if (attachToParent) parent!!.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View) = ActivityNewTipsBinding(view as LinearLayout)
    }
}
