package com.solsavio.evidence.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.solsavio.common.widget.xrecyclerview.XRecyclerView
import androidx.viewbinding.ViewBinding
import res.R

/** Binding of layout/activity_online.xml (what the Android build would generate). */
class ActivityOnlineBinding(
    private val rootView: LinearLayout,
    @JvmField val tvWeb: TextView,
    @JvmField val tvPic: TextView,
    @JvmField val xrvOnline: XRecyclerView,
    @JvmField val tvMore: TextView,
) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityOnlineBinding {
            val view = inflater.inflate(R.layout.activity_online, parent, false)
            if (attachToParent) parent!!.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View) = ActivityOnlineBinding(view as LinearLayout, view.findViewById(R.id.tvWeb), view.findViewById(R.id.tvPic), view.findViewById(R.id.xrvOnline), view.findViewById(R.id.tvMore))
    }
}
