package com.solsavio.home.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.solsavio.common.R

/** Binding of layout/activity_location.xml (what the Android build would generate); the screen and video pages share it. */
class ActivityLocationBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    @JvmField val tvLocation: TextView = rootView.findViewById(R.id.tvLocation)
    @JvmField val btnLocate: Button = rootView.findViewById(R.id.btnLocate)
    @JvmField val btnStart: Button = rootView.findViewById(R.id.btnStart)
    @JvmField val tvTime: TextView = rootView.findViewById(R.id.tvTime)

    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityLocationBinding {
            val view = inflater.inflate(R.layout.activity_location, parent, false)
            if (attachToParent) parent!!.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View) = ActivityLocationBinding(view as LinearLayout)
    }
}
