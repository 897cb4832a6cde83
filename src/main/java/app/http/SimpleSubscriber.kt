/*
 * Splits onResult on null data: non-null data, even an error body parsed in onError, goes to
 * onData, and null data goes to onFailure.
 */
package app.http

abstract class SimpleSubscriber<T> : ErrorHandlingSubscriber<T>() {
    override fun onResult(data: T?, throwable: Throwable?) {
        if (data != null) {
            onData(data)
        } else {
            onFailure(throwable)
        }
    }

    protected abstract fun onFailure(throwable: Throwable?)
    protected abstract fun onData(data: T?)

}
