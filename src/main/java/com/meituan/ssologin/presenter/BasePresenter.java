package com.meituan.ssologin.presenter;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Keeps the presenter's running requests so that destroy, called when its screen goes away,
 * cancels them all.
 */
public class BasePresenter {

    protected final CompositeDisposable disposables = new CompositeDisposable();

    public void destroy() {
        disposables.clear();
    }
}
