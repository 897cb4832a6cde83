/*
 * Activity base that wraps each page's layout in a shared layout carrying a title bar, with a
 * TitleBuilder bound to that bar's container.
 */
package com.solsavio.common.base

import android.view.View
import androidx.viewbinding.ViewBinding
import com.solsavio.common.databinding.ActivityBaseBinding
import com.solsavio.common.utils.builder.TitleBuilder

abstract class BaseTitleActivity<VB : ViewBinding> : BaseActivity<VB>() {
    protected val baseBinding: ActivityBaseBinding by lazy {
        ActivityBaseBinding.inflate(layoutInflater)
    }

    protected val titleBuilder: TitleBuilder by lazy {
        TitleBuilder(this, baseBinding.titleContainer)
    }

    /**
     * Adds the page's binding root to the shared container before making the shared root the
     * content. A view can have only one parent, so this should run only once per activity.
     */
    override fun setContentView(view: View?) {
        // The page layout is placed inside the shared layout that holds the title bar
        baseBinding.flBaseContainer.addView(contentBinding.root)
        super.setContentView(baseBinding.root)
    }
}
