package com.solsavio.evidence.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.solsavio.shxh.R

/** Binding of layout/activity_evidence_search.xml (what the Android build would generate). */
class ActivityEvidenceSearchBinding(
    private val rootView: LinearLayout,
    @JvmField val etKeyword: EditText,
    @JvmField val btnSearch: Button,
    @JvmField val tvEmpty: TextView,
    @JvmField val rvList: RecyclerView,
    @JvmField val btnMore: Button,
) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityEvidenceSearchBinding {
            val view = inflater.inflate(R.layout.activity_evidence_search, parent, false)
            if (attachToParent) parent!!.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View) = ActivityEvidenceSearchBinding(
            view as LinearLayout, view.findViewById(R.id.etKeyword), view.findViewById(R.id.btnSearch), view.findViewById(R.id.tvEmpty), view.findViewById(R.id.rvList), view.findViewById(R.id.btnMore)
        )
    }
}
