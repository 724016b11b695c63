package com.jakewharton.rxbinding.widget;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.widget.TextView;

import rx.Observable;

/** A set of Rx APIs for working with {@link TextView} instances. */
public final class RxTextView {
    /**
     * 创建 {@link TextView} 的文本改变事件
     *
     * @param view 要被指定的View
     * @return 文本内容的 Observable
     */
    @CheckResult
    @NonNull
    public static Observable<CharSequence> textChanges(@NonNull TextView view) {
        com.jakewharton.rxbinding.internal.Preconditions.checkNotNull(view, "view == null");
        // Each subscription runs d.call anew, so every subscriber gets its own text watcher and
        // first receives the current text.
        return Observable.create(new d(view));
    }

    /**
     * 创建 {@link TextView} 的文本改变事件
     * @param view 要被指定的View
     * @return b, the text change events
     */
    @CheckResult
    @NonNull
    public static Observable<b> textChangeEvents(@NonNull TextView view) {
        com.jakewharton.rxbinding.internal.Preconditions.checkNotNull(view, "view == null");
        return Observable.create(new c(view));
    }

    /**
     * Throwing blocks even reflective instantiation of this static-only class.
     */
    private RxTextView() {
        throw new AssertionError("No instances.");
    }
}
