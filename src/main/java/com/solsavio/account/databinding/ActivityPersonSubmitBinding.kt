package com.solsavio.account.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.solsavio.shxh.R

/** Binding of layout/activity_person_submit.xml (what the Android build would generate). */
class ActivityPersonSubmitBinding(
    private val rootView: LinearLayout,
    @JvmField val ivFront: ImageView,
    @JvmField val ivBack: ImageView,
) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityPersonSubmitBinding {
            val view = inflater.inflate(R.layout.activity_person_submit, parent, false)
            if (attachToParent) parent!!.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View) =
            ActivityPersonSubmitBinding(view as LinearLayout, view.findViewById(R.id.ivFront), view.findViewById(R.id.ivBack))
    }
}
