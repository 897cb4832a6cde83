package com.solsavio.evidence.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solsavio.common.widget.xrecyclerview.XRecyclerView
import androidx.viewbinding.ViewBinding
import res.R

/** Binding of layout/fragment_evidence_extras.xml (what the Android build would generate). */
class FragmentEvidenceExtrasBinding(private val rootView: XRecyclerView, @JvmField val xrvEvidence: XRecyclerView) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentEvidenceExtrasBinding {
            val view = inflater.inflate(R.layout.fragment_evidence_extras, parent, false)
            if (attachToParent) parent!!.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View) = FragmentEvidenceExtrasBinding(view as XRecyclerView, view)
    }
}
