package com.solsavio.evidence.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.solsavio.shxh.R

/** Binding of layout/activity_evidence_detail.xml (what the Android build would generate). */
class ActivityEvidenceDetailBinding(
    private val rootView: LinearLayout,
    @JvmField val tvInfo: TextView,
    @JvmField val ivQr: ImageView,
    @JvmField val btnOpen: Button,
    @JvmField val btnWatermark: Button,
    @JvmField val btnSave: Button,
) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityEvidenceDetailBinding {
            val view = inflater.inflate(R.layout.activity_evidence_detail, parent, false)
            if (attachToParent) parent!!.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View) = ActivityEvidenceDetailBinding(
            view as LinearLayout, view.findViewById(R.id.tvInfo), view.findViewById(R.id.ivQr), view.findViewById(R.id.btnOpen), view.findViewById(R.id.btnWatermark), view.findViewById(R.id.btnSave)
        )
    }
}
