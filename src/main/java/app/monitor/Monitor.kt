/*
 * Both functions ignore their argument and throw UnsupportedOperationException whenever they are
 * called.
 */
package app.monitor

fun monitorEnter(monitor: Any) {
    throw UnsupportedOperationException("This function can only be used privately")
}

fun monitorExit(monitor: Any) {
    throw UnsupportedOperationException("This function can only be used privately")
}
