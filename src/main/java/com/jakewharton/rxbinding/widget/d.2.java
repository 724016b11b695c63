package com.jakewharton.rxbinding.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import rx.Observable;
import rx.Subscriber;
import rx.android.MainThreadSubscription;

/**
 * Subscribe handler for textChanges. It works like c but emits only the CharSequence, dropping
 * start, before and count.
 */
final class d implements Observable.OnSubscribe<CharSequence> {
    final TextView view;

    d(TextView view) {
        this.view = view;
    }

    @Override public void call(final Subscriber<? super CharSequence> subscriber) {
        // 验证是否主线程
        MainThreadSubscription.verifyMainThread();
        // 监听文本改变
        final TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // subscriber 是否解除订阅
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(text);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        // Subscriber 实现了 Subscription 所以这里可以进行添加,
        // 取消订阅时通过 TextView.removeTextChangedListener(TextWatcher) 移除监听
        subscriber.add(new MainThreadSubscription() {
            @Override protected void onUnsubscribe() {
                // MainThreadSubscription runs this on the main thread, where the TextView listener
                // list is touched.
                view.removeTextChangedListener(watcher);
            }
        });
        // 添加监听
        view.addTextChangedListener(watcher);
        // 初始化数据
        subscriber.onNext(view.getText());
    }
}
