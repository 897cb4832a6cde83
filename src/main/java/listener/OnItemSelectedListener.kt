/*
 * Because this is an abstract class, Kotlin callers need an object expression, not a lambda.
 */
package listener

abstract class OnItemSelectedListener {
    abstract fun onSelected(position: Int)
}
