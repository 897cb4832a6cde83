/*
 * Wraps PermissionHelper in a builder chain. Builder.from keeps the context, Starter.request
 * attaches the callback, and requestPermissions passes the array on as varargs. PermissionCallback
 * receives the result as onResult.
 */
package app.permission

import android.content.Context
import permission.PermissionHelper

interface PermissionCallback : permission.PermissionListener {
    fun onResult(granted: Boolean)

    override fun onPermissionResult(granted: Boolean) = onResult(granted)
}

class PermissionRequest private constructor(private val helper: PermissionHelper) {
    fun requestPermissions(permissions: Array<String>) = helper.requestPermissions(*permissions)

    object Builder {
        fun from(context: Context?) = Starter(context)
    }

    class Starter(private val context: Context?) {
        fun request(callback: PermissionCallback) = PermissionRequest(PermissionHelper.with(context).setPermissionCallBack(callback))
    }
}
