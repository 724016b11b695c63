package com.jakewharton.rxbinding.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import rx.Observable;
import rx.Subscriber;
import rx.android.MainThreadSubscription;

/**
 * Subscribe handler for textChangeEvents that emits one event per text change for as long as the
 * subscriber stays subscribed.
 */
final class c implements Observable.OnSubscribe<TextViewTextChangeEvent> {
    final TextView view;

    c(TextView view) {
        this.view = view;
    }
    /**
     * Each subscriber gets its own watcher, removed on unsubscribe. Its first emission is an event
     * for the current text with start, before and count 0.
     */
    @Override public void call(final Subscriber<? super TextViewTextChangeEvent> subscriber) {
        // 验证是否主线程
        MainThreadSubscription.verifyMainThread();
        // 创建 TextWatcher 对象
        final TextWatcher watcher = new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int before,
                                                    int count) {
            }

            @Override public void onTextChanged(CharSequence text, int start, int before,
                                                int count) {
                // subscriber 是否解除订阅
                if (!subscriber.isUnsubscribed()) {
                    // The guard drops changes that arrive after unsubscribe but before the watcher
                    // is removed.
                    subscriber.onNext(
                            TextViewTextChangeEvent.create(view, text, start, before, count));
                }
            }
            @Override public void afterTextChanged(Editable s) {
            }
        };

        // Subscriber 实现了 Subscription 所以这里可以进行添加,
        // 取消订阅时通过 TextView.removeTextChangedListener(TextWatcher) 移除监听
        subscriber.add(new MainThreadSubscription() {
            @Override protected void onUnsubscribe() {
                view.removeTextChangedListener(watcher);
            }
        });

        view.addTextChangedListener(watcher);

        // 初始化数据, 执行 onNext
        subscriber.onNext(TextViewTextChangeEvent.create(view, view.getText(), 0, 0, 0));

    }
}
