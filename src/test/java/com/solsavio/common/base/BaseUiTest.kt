/*
 * Exercises BaseDialog, BaseTitleActivity and GlideImageEngine with a minimal TextBinding whose
 * root is a TextView reading page. TextBinding offers static inflate methods with and without a
 * parent, so the bases can build it from their type argument. Each test then checks where that
 * root ends up in the view tree.
 */
package com.solsavio.common.base

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.solsavio.common.R
import com.solsavio.common.utils.GlideImageEngine
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import support.waitUntil

/**
 * A hand-built ViewBinding whose root is the given TextView.
 */
class TextBinding(private val view: TextView) : ViewBinding {
    override fun getRoot() = view

    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater) = TextBinding(TextView(inflater.context).apply { text = "page" })
        /**
         * Ignores parent and attach and always returns a new unattached TextView.
         */
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) = inflate(inflater)
    }
}

class TextDialog(context: Context) : BaseDialog<TextBinding>(context) {
    val page get() = binding
    /**
     * Called from init so the dialog is set up at construction, before show.
     */
    init { initDefault() }
}

/**
 * Needs no body, since the base builds its layout from TextBinding.
 */
class TitlePage : BaseTitleActivity<TextBinding>()

@RunWith(RobolectricTestRunner::class)
class BaseUiTest {
    @Test
    fun dialogInflatesItsBinding() {
        val dialog = TextDialog(Robolectric.buildActivity(Activity::class.java).setup().get())
        dialog.show()
        assertEquals("page", dialog.page.root.text)
        // The binding's root must be the direct child of the dialog's content frame.
        assertSame(dialog.page.root, dialog.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
    }

    @Test
    fun titleActivityPutsPageUnderTitle() {
        val page = Robolectric.buildActivity(TitlePage::class.java).setup().get()
        val container = page.findViewById<FrameLayout>(R.id.flBaseContainer)
        assertEquals("page", (container.getChildAt(0) as TextView).text)
        val column = container.parent as LinearLayout
        // The title container comes first and the page container second in the same LinearLayout.
        assertEquals(listOf(R.id.titleContainer, R.id.flBaseContainer), listOf(column.getChildAt(0).id, column.getChildAt(1).id))
    }

    @Test
    fun glideLoadsIntoImageView() {
        val app = RuntimeEnvironment.getApplication()
        val file = File(app.cacheDir, "a.png")
        file.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val image = ImageView(app)
        GlideImageEngine().loadImage(app, 4, 4, image, Uri.fromFile(file))
        // Glide loads asynchronously, so the test waits for the drawable to appear.
        waitUntil { image.drawable != null }
    }
}
