/*
 * Answers permission requests through a PermissionListener. Permissions already granted get an
 * answer at once; missing ones are requested through a headless ResultFragment attached to the
 * activity. PermissionRequest only returns a helper with its listener set, and request and
 * setPermissionListener are aliases.
 */
package permission

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

interface PermissionListener {
    fun onPermissionResult(granted: Boolean)
}

/**
 * 运行时权限申请（唯一实现）：已全部授予时立即回答，否则经 Android 的运行时申请回答
 */
class PermissionHelper private constructor(private val context: Context?) {
    private var listener: PermissionListener? = null

    fun setPermissionCallBack(listener: PermissionListener) = apply { this.listener = listener }

    fun setPermissionListener(listener: PermissionListener) = setPermissionCallBack(listener)

    fun requestPermissions(vararg permissions: String) {
        // A context that is not a FragmentActivity returns with no callback at all.
        val activity = context as? FragmentActivity ?: return
        val missing = permissions.filter { activity.checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED }
        if (missing.isEmpty()) {
            listener?.onPermissionResult(true)
            return
        }
        ResultFragment.of(activity).apply {
            // The fragment is shared per activity, so each request replaces the previous callback
            // and only the latest listener hears the answer.
            onPermissions = { listener?.onPermissionResult(it) }
            requestPermissions(missing.toTypedArray(), 1)
        }
    }

    fun request(vararg permissions: String) = requestPermissions(*permissions)

    companion object {
        fun with(context: Context?) = PermissionHelper(context)
    }
}

class PermissionRequest private constructor(private val context: Context?) {
    fun create(listener: PermissionListener) = PermissionHelper.with(context).setPermissionCallBack(listener)

    companion object {
        fun from(context: Context?) = PermissionRequest(context)
    }
}

/**
 * 无界面的 Fragment，接收权限申请与页面返回的结果
 */
class ResultFragment : Fragment() {
    var onPermissions: ((Boolean) -> Unit)? = null
    var onResult: ((Intent?) -> Unit)? = null

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // An empty grantResults, as when the request is interrupted, counts as denied. Otherwise
        // every permission must be granted.
        onPermissions?.invoke(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A RESULT_OK with no data yields an empty Intent, so null means the result was not OK.
        onResult?.invoke(if (resultCode == Activity.RESULT_OK) data ?: Intent() else null)
    }

    companion object {
        fun of(activity: FragmentActivity): ResultFragment {
            val manager = activity.supportFragmentManager
            // Reused by the tag "result"; commitNow attaches a new one before the caller requests
            // anything.
            return manager.findFragmentByTag("result") as ResultFragment?
                ?: ResultFragment().also { manager.beginTransaction().add(it, "result").commitNow() }
        }
    }
}
