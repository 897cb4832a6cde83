/*
 * Process-wide event bus on one PublishSubject: post feeds events in, and subscribe hands them to
 * a consumer on the main thread. A subscriber receives only events posted after it subscribed,
 * because the subject keeps no history.
 */
package com.solsavio.common.bus;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.Subject;

/**
 * 事件总线：instance / instance() / getInstance() / getDefault() 是同一个实例
 */
public class RxBus {
    public static final RxBus instance = new RxBus();

    /**
     * toSerialized lets post run from several threads at once without breaking the
     * one-call-at-a-time rule a subject expects.
     */
    private final Subject<RxEvent> bus = PublishSubject.<RxEvent>create().toSerialized();

    public static RxBus instance() {
        return instance;
    }

    public static RxBus getInstance() {
        return instance;
    }

    public static RxBus getDefault() {
        return instance;
    }

    public void post(RxEvent... events) {
        for (RxEvent event : events) {
            bus.onNext(event);
        }
    }

    public Disposable subscribe(Consumer<RxEvent> consumer) {
        return bus.observeOn(AndroidSchedulers.mainThread()).subscribe(consumer);
    }
}
