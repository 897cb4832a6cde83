package com.solsavio.account.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.solsavio.shxh.R

/** Binding of layout/activity_role_list.xml (what the Android build would generate). */
class ActivityRoleListBinding(@JvmField val llRoles: LinearLayout) : ViewBinding {
    override fun getRoot() = llRoles

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityRoleListBinding {
            val view = inflater.inflate(R.layout.activity_role_list, parent, false)
            if (attachToParent) parent!!.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View) = ActivityRoleListBinding(view as LinearLayout)
    }
}
