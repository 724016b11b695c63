/*
 * Turns clicks on one View into an Observable that emits null per click. Subscribing must happen
 * on the main thread, and it replaces whatever click listener the view had.
 */
package unnamed;

import android.view.View;

import rx.Observable;
import rx.Subscriber;
import rx.android.MainThreadSubscription;

final class ViewClickOnSubscribe implements Observable.OnSubscribe<Void> {
    final View view;

    ViewClickOnSubscribe(View view) {
        this.view = view;
    }

    @Override
    public void call(final Subscriber<? super Void> subscriber) {
        MainThreadSubscription.verifyMainThread();
        android.view.View.OnClickListener listener = new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(null);
                }
            }
        };
        subscriber.add(new MainThreadSubscription() {
            @Override
            protected void onUnsubscribe() {
                // Clearing the listener on unsubscribe detaches the subscriber from the view, and
                // MainThreadSubscription runs this on the main thread.
                ViewClickOnSubscribe.this.view.setOnClickListener(null);
            }
        });
        this.view.setOnClickListener(listener);
    }
}
