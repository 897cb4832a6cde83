/*
 * Supplies one Flowable transformer that subscribes upstream on the io scheduler and delivers
 * items, errors and completion on the main thread, so downstream callbacks may update views.
 */
package com.solsavio.common.bus

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.FlowableTransformer
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * io 线程请求，主线程回调；ioToMain/getIoMainScheduler、ThreadHelper、SchedulerHelper 都用 ioMain
 */
object RxSchedulers {
    fun <T : Any> ioMain(): FlowableTransformer<T, T> = FlowableTransformer {
        it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun <T : Any> ioToMain(): FlowableTransformer<T, T> = ioMain()

    fun <T : Any> getIoMainScheduler(): FlowableTransformer<T, T> = ioMain()
}

object ThreadHelper {
    fun <T : Any> applySchedulers(): FlowableTransformer<T, T> = RxSchedulers.ioMain()
}

class SchedulerHelper {
    fun <T : Any> transformer(): FlowableTransformer<T, T> = RxSchedulers.ioMain()

    companion object {
        // A single shared SchedulerHelper; the class holds no state, so any instance would behave
        // the same.
        val instance = SchedulerHelper()
    }
}
