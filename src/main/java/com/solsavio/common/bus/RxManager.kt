/*
 * Holds subscriptions so a page can cancel them together; clear disposes every one yet leaves the
 * container open for later add calls.
 */
package com.solsavio.common.bus

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * 统一管理订阅
 */
class RxManager {
    private val disposables = CompositeDisposable()

    fun add(disposable: Disposable) {
        disposables.add(disposable)
    }

    fun clear() {
        disposables.clear()
    }
}
