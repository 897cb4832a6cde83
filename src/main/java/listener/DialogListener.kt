/*
 * Two-button dialog callbacks; MessageDialog calls onConfirm and onCancel.
 */
package listener

interface DialogListener {
    fun onConfirm()
    fun onCancel()
}
