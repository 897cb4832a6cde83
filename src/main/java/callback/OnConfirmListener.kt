/*
 * Declares nothing of its own; its implementations are accepted wherever an OnPayPopupListener is.
 */
package callback

import listener.OnPayPopupListener

interface OnConfirmListener : OnPayPopupListener
