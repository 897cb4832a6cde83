package com.solsavio.evidence.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.solsavio.shxh.R

/** Binding of layout/activity_chain_submit.xml (what the Android build would generate). */
class ActivityChainSubmitBinding(
    private val rootView: LinearLayout,
    @JvmField val etLabel: EditText,
    @JvmField val etName: EditText,
    @JvmField val etHash: EditText,
    @JvmField val cbKnow: CheckBox,
    @JvmField val llFiles: LinearLayout,
    @JvmField val btnAdd: Button,
    @JvmField val btnSubmit: Button,
) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityChainSubmitBinding {
            val view = inflater.inflate(R.layout.activity_chain_submit, parent, false)
            if (attachToParent) parent!!.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View) = ActivityChainSubmitBinding(
            view as LinearLayout, view.findViewById(R.id.etLabel), view.findViewById(R.id.etName), view.findViewById(R.id.etHash), view.findViewById(R.id.cbKnow), view.findViewById(R.id.llFiles), view.findViewById(R.id.btnAdd), view.findViewById(R.id.btnSubmit)
        )
    }
}
