package app.http

import com.solsavio.common.utils.analysis.GsonUtil
import io.reactivex.rxjava3.subscribers.DisposableSubscriber
import java.lang.reflect.ParameterizedType
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response

abstract class ErrorHandlingSubscriber<T> : DisposableSubscriber<T>() {
    open fun onResult(data: T? = null, throwable: Throwable? = null) {

    }
    /**
     * Successful items arrive with a null throwable.
     */
    final override fun onNext(data: T){
        onResult(data)
    }

    final override fun onError(throwable: Throwable?) {
        try {
            if (throwable is HttpException) {
                val response: Response<*>? = (throwable as HttpException).response()
                val responseBody: ResponseBody?  = response?.errorBody()
                if (responseBody != null) {
                    val type = javaClass.getGenericSuperclass()
                    // Reads the first type argument of this class's direct generic superclass.
                    val model = GsonUtil.fromJson(responseBody.string(), (type as ParameterizedType).actualTypeArguments[0] as Class<T>)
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
        // Runs after every error path, so the subscription is disposed once the result is
        // delivered.
        onComplete()
    }

    override fun onComplete() {
        if (!isDisposed) {
            dispose()
        }
    }
}
