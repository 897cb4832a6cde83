package com.solsavio.evidence.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import res.R

/** Binding of layout/activity_chain_detail.xml (what the Android build would generate). */
class ActivityChainDetailBinding(private val rootView: TextView, @JvmField val tvDetail: TextView) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityChainDetailBinding {
            val view = inflater.inflate(R.layout.activity_chain_detail, parent, false)
            if (attachToParent) parent!!.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View) = ActivityChainDetailBinding(view as TextView, view)
    }
}
