/*
 * Horizontal bar that uses ProgressDialog's default maximum of 100 and cannot be dismissed by back
 * or outside taps.
 */
package dialog

import android.app.ProgressDialog
import android.content.Context

/** 上传进度（0–100） */
class UploadProgressDialog(context: Context) : ProgressDialog(context) {
    init {
        setProgressStyle(STYLE_HORIZONTAL)
        setMessage("上传中")
        setCancelable(false)
    }
}
