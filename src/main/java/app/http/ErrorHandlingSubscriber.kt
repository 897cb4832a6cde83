/*
 * Base RxJava subscriber that funnels both onNext and onError into one onResult(data, throwable)
 * callback. On an HTTP error it parses the error body with Gson into the subscriber's own result
 * type, which it finds by walking the generic superclass chain, so server error payloads reach
 * onResult alongside the exception. Any other error, or a missing body, reaches onResult with null
 * data. An exception while parsing does the same, with the caught exception replacing the original
 * one. After an error it disposes itself through onComplete.
 */
package app.http

import com.solsavio.common.utils.analysis.GsonUtil
import io.reactivex.rxjava3.subscribers.DisposableSubscriber
import com.google.gson.reflect.TypeToken
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response

abstract class ErrorHandlingSubscriber<T> : DisposableSubscriber<T>() {
    open fun onResult(data: T? = null, throwable: Throwable? = null) {

    }
    /**
     * On the success path the throwable stays null.
     */
    final override fun onNext(data: T){
        onResult(data)
    }

    final override fun onError(throwable: Throwable?) {
        try {
            if (throwable is HttpException) {
                val response: Response<*>? = throwable.response()
                val responseBody: ResponseBody?  = response?.errorBody()
                if (responseBody != null) {
                    var sub: Type? = null
                    var type = javaClass.genericSuperclass
                    // Climbs to ErrorHandlingSubscriber's own type argument (ApiResponse for an
                    // ApiSubscriber); a type variable there (SimpleSubscriber's T) is read one level down.
                    while (TypeToken.get(type).rawType != ErrorHandlingSubscriber::class.java) {
                        sub = type
                        type = TypeToken.get(type).rawType.genericSuperclass
                    }
                    var argument = (type as ParameterizedType).actualTypeArguments[0]
                    if (argument is TypeVariable<*>) argument = (sub as ParameterizedType).actualTypeArguments[0]
                    // string() reads the body once, and only the raw class is used, so Gson does
                    // not apply nested type arguments such as ApiResponse's T.
                    val model = GsonUtil.fromJson(responseBody.string(), TypeToken.get(argument).rawType)
                    onResult(model as? T, throwable)
                } else {
                    onResult(null, throwable)
                }
            } else {
                onResult(null, throwable)
            }
        } catch (e: Exception) {
            onResult(null, e)
        }
        onComplete()
    }

    override fun onComplete() {
        if (!isDisposed) {
            dispose()
        }
    }
}
