/*
 * Holds one view of type V, set by attachView and cleared by detachView; getView returns null
 * while detached.
 */
package com.gs.android.base.mvp;

public abstract class BasePresenter<V extends IView> {

    private V iView;

    public void attachView(V mvpView) {
        iView = mvpView;
    }

    public void detachView() {
        iView = null;
    }

    public boolean isNotViewAttached() {
        return iView == null;
    }

    public boolean isViewAttached(){
        return iView != null;
    }

    public V getView() {
        return iView;
    }
}
