package com.solsavio.evidence.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.solsavio.common.widget.xrecyclerview.XRecyclerView
import androidx.viewbinding.ViewBinding
import res.R

/** Binding of layout/activity_online_search.xml (what the Android build would generate). */
class ActivityOnlineSearchBinding(
    private val rootView: LinearLayout,
    @JvmField val etKeyword: EditText,
    @JvmField val tvSearch: TextView,
    @JvmField val xrvOnline: XRecyclerView,
    @JvmField val tvMore: TextView,
) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityOnlineSearchBinding {
            val view = inflater.inflate(R.layout.activity_online_search, parent, false)
            if (attachToParent) parent!!.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View) = ActivityOnlineSearchBinding(view as LinearLayout, view.findViewById(R.id.etKeyword), view.findViewById(R.id.tvSearch), view.findViewById(R.id.xrvOnline), view.findViewById(R.id.tvMore))
    }
}
