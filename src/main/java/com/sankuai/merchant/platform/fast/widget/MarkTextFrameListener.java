/*
 * Implements the Lottie interface h by casting the object passed to a() to e and handing it to
 * playIconAloneComposition on the wrapped MarkTextView.
 */
package com.sankuai.merchant.platform.fast.widget;

public final class MarkTextFrameListener implements com.airbnb.lottie.h {
    private final MarkTextView textView;

    public MarkTextFrameListener(MarkTextView textView) {
        this.textView = textView;
    }

    @Override
    public void a(Object composition) {
        textView.playIconAloneComposition((com.airbnb.lottie.e) composition);
    }

}
