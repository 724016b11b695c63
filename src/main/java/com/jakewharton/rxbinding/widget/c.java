/*
 * On subscribe, attaches a TextWatcher to the stored TextView and emits a b event from each
 * onTextChanged call, then emits one event for the current text with start, before and count all
 * zero. Subscribing must happen on the main thread, and unsubscribing removes the watcher again
 * through a main-thread subscription.
 */
package com.jakewharton.rxbinding.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import rx.Observable;
import rx.Subscriber;
import rx.android.MainThreadSubscription;

public final class c implements
		Observable.OnSubscribe<b> {
	final TextView a;

	c(TextView view) {
		this.a = view;
	}

	@Override
	public void call(Subscriber<? super b> subscriber) {
		a(subscriber);
	}

	public void a(final Subscriber<? super b> subscriber) {
        MainThreadSubscription.verifyMainThread();

		final TextWatcher watcher =
				new TextWatcher() {
					@Override
					public void afterTextChanged(Editable editable) {
					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						if (!subscriber.isUnsubscribed()) {
							subscriber.onNext(b.a(c.this.a, s, start, before, count));
						}
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}
				};

		// The teardown is registered before the watcher is attached and before the first emission,
		// so an unsubscribe during that emission still removes the listener.
		subscriber.add(new MainThreadSubscription() {
			@Override
			protected void onUnsubscribe() {
				c.this.a.removeTextChangedListener(watcher);
			}
		});
		this.a.addTextChangedListener(watcher);

		// Emit initial value.
		subscriber.onNext(b.a(this.a, this.a.getText(), 0, 0, 0));
	}
}
