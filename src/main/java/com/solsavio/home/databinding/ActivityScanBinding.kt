package com.solsavio.home.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.solsavio.common.R

/** Binding of layout/activity_scan.xml (what the Android build would generate). */
class ActivityScanBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    @JvmField val btnScan: Button = rootView.findViewById(R.id.btnScan)
    @JvmField val tvResult: TextView = rootView.findViewById(R.id.tvResult)

    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityScanBinding {
            val view = inflater.inflate(R.layout.activity_scan, parent, false)
            if (attachToParent) parent!!.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View) = ActivityScanBinding(view as LinearLayout)
    }
}
