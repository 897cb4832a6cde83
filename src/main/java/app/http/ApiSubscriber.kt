/*
 * Turns ApiResponse results into callbacks by status code: "000000" delivers the payload to
 * onSuccess, while any other code or a null response goes to onApiError, which by default forwards
 * to onRequestFailed.
 */
package app.http

import com.solsavio.common.http.repository.ApiResponse
import com.solsavio.common.utils.helper.AccountHelper

abstract class ApiSubscriber<T> : ErrorHandlingSubscriber<ApiResponse<T>>() {

    open fun onSuccess(data: T?) {
    }

    open fun onRequestFailed(throwable: Throwable?, msg: String?) {
    }

    open fun onApiError(throwable: Throwable?, msg: String?, code: String?) {
        onRequestFailed(throwable, msg)
    }

    final override fun onResult(response: ApiResponse<T>?, throwable: Throwable?) {
        if (response != null) {
            val errorMessage = response.getErrorMessage()
            val resultCode = response.getStatusCode()
            if ("000000" == resultCode) {
                onSuccess(response.getData())
            } else {
                if ("500002" == resultCode) {
                    AccountHelper.signOut()
                }
                onApiError(throwable, errorMessage, resultCode)
            }
        } else {
            // A null response means onError found no error body, got a non-HTTP error, or failed
            // while parsing, so message and code are empty strings.
            onApiError(throwable, "", "")
        }
    }
}
