package com.solsavio.evidence.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.solsavio.shxh.R

/** Binding of layout/activity_evidence_pic.xml (what the Android build would generate). */
class ActivityEvidencePicBinding(
    private val rootView: LinearLayout,
    @JvmField val ivPic: ImageView,
    @JvmField val btnOpen: Button,
    @JvmField val btnSave: Button,
) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityEvidencePicBinding {
            val view = inflater.inflate(R.layout.activity_evidence_pic, parent, false)
            if (attachToParent) parent!!.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View) = ActivityEvidencePicBinding(
            view as LinearLayout, view.findViewById(R.id.ivPic), view.findViewById(R.id.btnOpen), view.findViewById(R.id.btnSave)
        )
    }
}
