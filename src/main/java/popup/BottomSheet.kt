/*
 * Plain Dialog configured by BottomSheetBuilder. The builder's show creates the dialog, applies
 * the collected settings, pins the window to the bottom at full width and content height, and
 * shows it.
 */
package popup

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

/** 底部弹窗 */
class BottomSheet(context: Context) : Dialog(context) {

    class BottomSheetBuilder(private val context: Context) {
        private var cancelable = true
        /**
         * Dimming stays on by default; false clears FLAG_DIM_BEHIND on the window.
         */
        private var dim = true
        private var content: View? = null

        fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

        fun setDimBackground(dim: Boolean) = apply { this.dim = dim }

        fun setContent(view: View) = apply { content = view }

        fun show(): BottomSheet = BottomSheet(context).apply {
            setCancelable(cancelable)
            content?.let { setContentView(it) }
            window?.run {
                setGravity(Gravity.BOTTOM)
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                if (!dim) clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            }
            show()
        }
    }
}
