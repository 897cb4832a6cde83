/*
 * Adds a typed page to BasePresenter. Both references are weak, so the presenter never keeps a
 * page alive, and getView returns null before attachView or after the page is collected.
 */
package app.base;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * 各 Contract.Presenter 的基类：getView()/view() 返回页面
 */
public abstract class BaseMvpPresenter<V extends IBaseView> extends BasePresenter {
    private WeakReference<V> view;

    public void attachView(Activity activity, V view) {
        attach(activity);
        this.view = new WeakReference<>(view);
    }

    public V getView() {
        return view == null ? null : view.get();
    }

    public V view() {
        return getView();
    }
}
