/*
 * Implements the Lottie interface h by casting the object passed to a() to e and handing it to
 * setIconAloneComposition on the wrapped MarkTextView.
 */
package com.sankuai.merchant.platform.fast.widget;

public final class MarkTextLayerListener implements com.airbnb.lottie.h {
    private final MarkTextView textView;

    public MarkTextLayerListener(MarkTextView textView) {
        this.textView = textView;
    }

    @Override
    public void a(Object composition) {
        textView.setIconAloneComposition((com.airbnb.lottie.e) composition);
    }

}
