package com.solsavio.evidence.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import res.R

/** Binding of layout/item_online_search.xml (what the Android build would generate). */
class ItemOnlineSearchBinding(
    private val rootView: LinearLayout,
    @JvmField val ivStatus: ImageView,
    @JvmField val tvName: TextView,
    @JvmField val llType: LinearLayout,
    @JvmField val ivType: ImageView,
    @JvmField val tvType: TextView,
    @JvmField val tvTips: TextView,
    @JvmField val tvLabel: TextView,
    @JvmField val tvDate: TextView,
) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemOnlineSearchBinding {
            val view = inflater.inflate(R.layout.item_online_search, parent, false)
            if (attachToParent) parent!!.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View) = ItemOnlineSearchBinding(
            view as LinearLayout, view.findViewById(R.id.ivStatus), view.findViewById(R.id.tvName), view.findViewById(R.id.llType),
            view.findViewById(R.id.ivType), view.findViewById(R.id.tvType), view.findViewById(R.id.tvTips),
            view.findViewById(R.id.tvLabel), view.findViewById(R.id.tvDate)
        )
    }
}
