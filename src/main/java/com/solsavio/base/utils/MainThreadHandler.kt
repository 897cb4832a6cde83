/*
 * A Handler on the main looper by default, where the optional block becomes its Handler.Callback.
 */
package com.solsavio.base.utils

import android.os.Handler
import android.os.Looper
import android.os.Message

/**
 * 主线程 Handler：post、execute，以及处理消息的回调形式
 */
class MainThreadHandler @JvmOverloads constructor(looper: Looper = Looper.getMainLooper(), block: ((Message) -> Boolean)? = null) :
    Handler(looper, block?.let { Handler.Callback(it) }) {

    fun execute(runnable: Runnable) {
        // Runs the runnable inline when already on this handler's looper; otherwise it is queued.
        if (Looper.myLooper() == looper) runnable.run() else post(runnable)
    }
}
