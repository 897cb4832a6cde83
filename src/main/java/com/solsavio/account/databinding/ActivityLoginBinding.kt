package com.solsavio.account.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.solsavio.common.widget.textview.TimeTextView
import com.solsavio.shxh.R

/** Binding of layout/activity_login.xml (what the Android build would generate). */
class ActivityLoginBinding(
    private val rootView: LinearLayout,
    @JvmField val etPhone: EditText,
    @JvmField val ivPicCode: ImageView,
    @JvmField val etPicCode: EditText,
    @JvmField val etCode: EditText,
    @JvmField val tvSend: TimeTextView,
    @JvmField val etPassword: EditText,
    @JvmField val btnReset: Button,
    @JvmField val btnBind: Button,
    @JvmField val llNotary: LinearLayout,
) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityLoginBinding {
            val view = inflater.inflate(R.layout.activity_login, parent, false)
            if (attachToParent) parent!!.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View) = ActivityLoginBinding(
            view as LinearLayout, view.findViewById(R.id.etPhone), view.findViewById(R.id.ivPicCode),
            view.findViewById(R.id.etPicCode), view.findViewById(R.id.etCode), view.findViewById(R.id.tvSend),
            view.findViewById(R.id.etPassword), view.findViewById(R.id.btnReset), view.findViewById(R.id.btnBind),
            view.findViewById(R.id.llNotary)
        )
    }
}
