/*
 * Base RxJava observer that narrows the Observer events to onStart, onResult and onFailure, so
 * subclasses receive either a result or one error string.
 */
package com.meituan.ssologin.retrofit;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 顶层的数据观察者，处理一些公共的逻辑
 */
public abstract class KNetObserver<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {
        onStart(d);
    }
    @Override
    public void onNext(T t) {
        try {
            // Exceptions thrown by a subclass's onResult are printed and swallowed here, so they
            // never reach onFailure.
            onResult(t);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    abstract public void onStart(Disposable d);

    abstract public void onResult(T t);

    abstract public void onFailure(String errorMessage);

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // Only a ResponseException supplies its own message; any other throwable gets a fixed
        // generic retry prompt.
        if(e instanceof NetExceptionHandler.ResponseException){
            String customMessage = ((NetExceptionHandler.ResponseException) e).getCustomMessage();
            onFailure(customMessage);
        }else {
            onFailure("可能遇到了未知的错误，请重试");
        }
    }

    @Override
    public void onComplete() {
    }
}
