package com.meituan.epassport.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import rx.Observable;

/**
 * The clear ("x") button of an input: shown only while the input has focus and holds text, and a
 * tap on it empties the input.
 */
public class ClearButtonBinder {

    /** Shows the button while the latest text is not empty and the input has focus. */
    public static void bindVisibility(final ImageView clearButton, Observable<CharSequence> textChanges,
                                      Observable<Boolean> focusChanges) {
        if (clearButton == null || textChanges == null || focusChanges == null) {
            return;
        }
        Observable.combineLatest(textChanges, focusChanges,
                (text, focused) -> !TextUtils.isEmpty(text) && Boolean.TRUE.equals(focused))
                .subscribe(show -> clearButton.setVisibility(show ? View.VISIBLE : View.GONE),
                        throwable -> clearButton.setVisibility(View.GONE));
    }

    public static void bind(ImageView clearButton, Observable<CharSequence> textChanges,
                            Observable<Boolean> focusChanges) {
        bindVisibility(clearButton, textChanges, focusChanges);
    }

    /** A tap on the button empties the input. */
    public static void bindClear(ImageView clearButton, final TextView input) {
        if (clearButton == null || input == null) {
            return;
        }
        clearButton.setOnClickListener(v -> input.setText(""));
    }

    public static void bind(ImageView clearButton, TextView input) {
        bindClear(clearButton, input);
    }

    public static void bindClearAction(ImageView clearButton, TextView input) {
        bindClear(clearButton, input);
    }
}
