/*
 * Exposes PermissionHelper under the name PermissionRequester and routes its result to an abstract
 * onRequestResult.
 */
package app.permission

typealias PermissionRequester = permission.PermissionHelper

abstract class PermissionListener : permission.PermissionListener {
    abstract fun onRequestResult(isAllGranted: Boolean)

    override fun onPermissionResult(granted: Boolean) = onRequestResult(granted)
}
