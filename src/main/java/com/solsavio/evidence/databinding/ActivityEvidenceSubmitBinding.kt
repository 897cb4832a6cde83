package com.solsavio.evidence.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import res.R

/** Binding of layout/activity_evidence_submit.xml (what the Android build would generate). */
class ActivityEvidenceSubmitBinding(
    private val rootView: LinearLayout,
    @JvmField val tvFile: TextView,
    @JvmField val tvPaths: TextView,
    @JvmField val btnAlbum: Button,
    @JvmField val btnSubmit: Button,
) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityEvidenceSubmitBinding {
            val view = inflater.inflate(R.layout.activity_evidence_submit, parent, false)
            if (attachToParent) parent!!.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View) = ActivityEvidenceSubmitBinding(view as LinearLayout, view.findViewById(R.id.tvFile), view.findViewById(R.id.tvPaths), view.findViewById(R.id.btnAlbum), view.findViewById(R.id.btnSubmit))
    }
}
