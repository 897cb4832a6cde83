package com.solsavio.map.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.solsavio.common.R

/** Binding of layout/activity_map.xml (what the Android build would generate). */
class ActivityMapBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    @JvmField val tvAddress: TextView = rootView.findViewById(R.id.tvAddress)
    @JvmField val btnConfirm: Button = rootView.findViewById(R.id.btnConfirm)

    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityMapBinding {
            val view = inflater.inflate(R.layout.activity_map, parent, false)
            if (attachToParent) parent!!.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View) = ActivityMapBinding(view as LinearLayout)
    }
}
