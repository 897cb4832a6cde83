package com.solsavio.common.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.solsavio.common.R

/** Binding of layout/activity_base.xml (what the Android build would generate). */
class ActivityBaseBinding(
    private val rootView: LinearLayout,
    @JvmField val titleContainer: FrameLayout,
    @JvmField val flBaseContainer: FrameLayout,
) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityBaseBinding {
            val view = inflater.inflate(R.layout.activity_base, parent, false)
            if (attachToParent) parent!!.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View) = ActivityBaseBinding(view as LinearLayout, view.findViewById(R.id.titleContainer), view.findViewById(R.id.flBaseContainer))
    }
}
