/*
 * Emits a TextView's text as a stream of CharSequence values: on subscribe, a TextWatcher forwards
 * the sequence passed to each onTextChanged call, and the current text is then emitted once right
 * away. Subscribing must happen on the main thread; unsubscribing removes the watcher through a
 * main-thread subscription.
 */
package com.jakewharton.rxbinding.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import rx.Observable;
import rx.Subscriber;
import rx.android.MainThreadSubscription;

public final class d implements Observable.OnSubscribe<CharSequence> {
	final TextView a;

	d(TextView view) {
		this.a = view;
	}

	@Override
	public void call(Subscriber<? super CharSequence> subscriber) {
		a(subscriber);
	}

    public void a(final Subscriber<? super CharSequence> subscriber) {
        MainThreadSubscription.verifyMainThread();

        final TextWatcher watcher =
                new TextWatcher() {
                    @Override
                    public void afterTextChanged(Editable editable) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Changes that arrive after unsubscribe, but before the listener removal
                        // has run, are dropped here.
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(s);
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }
                };

        subscriber.add(new MainThreadSubscription() {
                    @Override
                    protected void onUnsubscribe() {
                        d.this.a.removeTextChangedListener(watcher);
                    }
                });
        // The listener is attached before the initial value goes out, so edits a subscriber makes
        // while handling that first value are delivered too.
        this.a.addTextChangedListener(watcher);

        // Emit initial value.
        subscriber.onNext(this.a.getText());
    }
}
