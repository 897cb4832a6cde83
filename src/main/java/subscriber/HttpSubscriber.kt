/*
 * Gives app.http.ApiSubscriber a second name, so HttpSubscriber<T> and ApiSubscriber<T> are one
 * type.
 */
package subscriber

typealias HttpSubscriber<T> = app.http.ApiSubscriber<T>
