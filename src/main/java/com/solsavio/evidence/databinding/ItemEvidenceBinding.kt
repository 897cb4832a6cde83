package com.solsavio.evidence.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import res.R

/** Binding of layout/item_evidence.xml (what the Android build would generate). */
class ItemEvidenceBinding(
    private val rootView: LinearLayout,
    @JvmField val tvName: TextView,
    @JvmField val pbProgress: ProgressBar,
    @JvmField val tvStatus: TextView,
) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemEvidenceBinding {
            val view = inflater.inflate(R.layout.item_evidence, parent, false)
            if (attachToParent) parent!!.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View) = ItemEvidenceBinding(view as LinearLayout, view.findViewById(R.id.tvName), view.findViewById(R.id.pbProgress), view.findViewById(R.id.tvStatus))
    }
}
