/*
 * Caches a text Layout on a Spannable by attaching a marker span that holds the Layout weakly.
 * attach stores the Layout and findLayout reads it back from the same text.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;

import java.lang.ref.WeakReference;

/**
 * Span类，负责存取Layout
 */
public class LayoutSpan {
    /**
     * Weak, so the span does not keep the Layout alive, and getLayout returns null once the Layout
     * has been collected.
     */
    private final WeakReference<Layout> layoutRef;

    LayoutSpan(@NonNull Layout layout) {
        layoutRef = new WeakReference<>(layout);
    }

    /**
     * 把Layout缓存到目标Span对象中
     * @param source 宿主Span对象
     * @param layout 待存入Span对象
     */
    public static void attach(@NonNull Spannable source, @NonNull Layout layout) {
        // Earlier LayoutSpans are removed first, so after attach the text carries only this one
        // and findLayout's first-span lookup returns the latest Layout.
        LayoutSpan[] spans = source.getSpans(0, source.length(), LayoutSpan.class);
        if (spans != null) {
            for (LayoutSpan span : spans) {
                source.removeSpan(span);
            }
        }
        // The span covers the whole text, inclusive at both ends.
        source.setSpan(new LayoutSpan(layout), 0, source.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    }

    /**
     * 从Span对象中获得存入的到Layout
     * @param source 宿主对象
     * @return 缓存的Layout
     */
    @Nullable
    public static Layout findLayout(@NonNull Spanned source) {
        LayoutSpan[] spans = source.getSpans(0, source.length(), LayoutSpan.class);
        return spans == null || spans.length <= 0 ? null : spans[0].getLayout();
    }

    @Nullable
    public Layout getLayout() {
        return layoutRef.get();
    }
}
