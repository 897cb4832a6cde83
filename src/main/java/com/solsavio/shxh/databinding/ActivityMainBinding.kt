package com.solsavio.shxh.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.solsavio.shxh.R

/** Binding of layout/activity_main.xml (what the Android build would generate). */
class ActivityMainBinding(
    private val rootView: LinearLayout,
    @JvmField val tvTitle: TextView,
    @JvmField val flContainer: FrameLayout,
) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityMainBinding {
            val view = inflater.inflate(R.layout.activity_main, parent, false)
            if (attachToParent) parent!!.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View) = ActivityMainBinding(view as LinearLayout, view.findViewById(R.id.tvTitle), view.findViewById(R.id.flContainer))
    }
}
