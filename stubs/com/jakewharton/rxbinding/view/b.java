// Stand-in for the minified name ("b") under which the app's build of RxBinding shipped RxView; the
// served RxBinding only has the plain name, so each call hands on to RxView.
package com.jakewharton.rxbinding.view;

import android.view.View;

import rx.Observable;

public final class b {
    private b() {
    }

    /** RxView.clicks. */
    public static Observable<Void> a(View view) {
        return RxView.clicks(view);
    }
}
