/*
 * A TextView that, after each layout pass, gives its current Layout to every LayoutAwareSpan in
 * its text and redraws, but only when that Layout object differs from the one last given. The
 * earlier Layout is held weakly so this view does not keep it alive.
 */
package com.meituan.android.markdown.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.Spanned;

import java.lang.ref.WeakReference;

import unnamed.LayoutAwareSpan;

public class MarkdownInternalTextView extends AppCompatTextView {

    static {
        com.meituan.android.paladin.a.c(-1503252860699592338L);
    }

    public WeakReference<Layout> lastLayoutRef;

    public MarkdownInternalTextView(Context context) {
        super(context);
        lastLayoutRef = new WeakReference<>(null);
    }

    public void updateSpanLayouts() {
        // Compares by identity, so an unchanged Layout skips the span walk.
        if (lastLayoutRef.get() == getLayout()) {
            return;
        }
        if(getLayout() != null) {
            if(getText() instanceof Spanned) {
                // Recorded only for Spanned text, so plain text is checked again on the next
                // layout.
                lastLayoutRef = new WeakReference<>(getLayout());
                Spanned spanned = (Spanned) getText();
                LayoutAwareSpan[] spans = spanned.getSpans(0, spanned.length(), LayoutAwareSpan.class);
                if(spans != null) {
                    for(LayoutAwareSpan span : spans) {
                        span.setLayout(getLayout());
                    }
                }
                // Redraws so the spans draw with the new Layout.
                invalidate();
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs after super, so getLayout returns the result of this pass.
        updateSpanLayouts();
    }

}
