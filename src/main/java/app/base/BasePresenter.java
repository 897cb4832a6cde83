/*
 * Holds a weak reference to the hosting activity and an RxManager that collects the presenter's
 * subscriptions, which detach clears. attach must run first, or every activity and context getter
 * returns null.
 */
package app.base;

import android.app.Activity;
import android.content.Context;

import com.solsavio.common.bus.RxManager;

import java.lang.ref.WeakReference;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Presenter 基类：持有页面与订阅；getActivity()/activity()、getContext()/context()、
 * addDisposable/addSubscription/Subscribe 是同一组成员的不同写法
 */
public abstract class BasePresenter {
    private WeakReference<Activity> activity;
    private final RxManager rxManager = new RxManager();

    public void attach(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    /**
     * Only the subscriptions are cleared; the activity reference stays as it was set.
     */
    public void detach() {
        rxManager.clear();
    }

    public Activity getActivity() {
        return activity == null ? null : activity.get();
    }

    public Activity activity() {
        return getActivity();
    }

    public Context getContext() {
        // The context is the attached activity itself, so it is null in the same cases.
        return getActivity();
    }

    public Context context() {
        return getActivity();
    }

    public void addDisposable(Disposable disposable) {
        // Null disposables are ignored instead of being passed to RxManager.
        if (disposable != null) {
            rxManager.add(disposable);
        }
    }

    public void addSubscription(Disposable disposable) {
        addDisposable(disposable);
    }

    public void Subscribe(Disposable disposable) {
        addDisposable(disposable);
    }
}
