package com.jakewharton.rxbinding.widget;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.jakewharton.rxbinding.internal.Preconditions;

import rx.Observable;

/**
 * Static factory methods for creating {@linkplain Observable observables} for {@link TextView}.
 */
public final class a {
	/** Create an observable which emits on {@code view} text changes. */
	@NonNull
	@CheckResult
	public static Observable<CharSequence> a(@NonNull TextView view) {
		// Checked when the observable is created, so a null view fails here rather than at
		// subscription.
		Preconditions.checkNotNull(view, "view == null");
		// Each subscription attaches its own watcher to the view.
		return Observable.create(new d(view));
	}

	/** Create an observable which emits on {@code view} text change events. */
	@NonNull
	@CheckResult
	public static Observable<b> b(
			@NonNull TextView view) {
		Preconditions.checkNotNull(view, "view == null");
		return Observable.create(new c(view));
	}

	/**
	 * Private and throwing, so this class holds only static factories and cannot be instantiated,
	 * even reflectively.
	 */
	private a() {
		throw new AssertionError("No instances.");
	}
}
