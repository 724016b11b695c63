/*
 * Implements the Lottie interface h by casting the object passed to a() to e and handing it to
 * playComposition on the MarkTextView given at construction.
 */
package com.sankuai.merchant.platform.fast.widget;

public final class MarkTextCompositionListener implements com.airbnb.lottie.h {
    private final MarkTextView textView;

    public MarkTextCompositionListener(MarkTextView textView) {
        this.textView = textView;
    }

    @Override
    public void a(Object composition) {
        textView.playComposition((com.airbnb.lottie.e) composition);
    }

}
