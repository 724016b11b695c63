/*
 * Links a Spannable to the TextView showing it without keeping that view alive. attach lays a
 * marker span holding a WeakReference over the whole text, and findTextView reads the view back
 * from the first marker it finds.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.Spanned;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class WeakTextViewSpan {
    private final WeakReference<TextView> viewRef;

    public WeakTextViewSpan(@NonNull TextView span) {
        viewRef = new WeakReference<>(span);
    }

    public static void attach(@NonNull Spannable spannition, @NonNull TextView view) {
        WeakTextViewSpan[] spans = spannition.getSpans(0, spannition.length(),
                WeakTextViewSpan.class);
        // Earlier markers are removed first, so one marker remains and findTextView's spans[0] is
        // this view.
        if (spans != null)
            for (WeakTextViewSpan span : spans)
                spannition.removeSpan(span);
        // SPAN_INCLUSIVE_INCLUSIVE lets the span grow with text inserted at either end, so it
        // keeps covering the whole text.
        spannition.setSpan(new WeakTextViewSpan(view), 0, spannition.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    }

    @Nullable
    public static TextView findTextView(@NonNull Spanned spannition) {
        WeakTextViewSpan[] spans = spannition.getSpans(0, spannition.length(),
                WeakTextViewSpan.class);
        // Returns null when the text carries no marker or when the view has already been
        // garbage-collected.
        return (spans != null && spans.length > 0) ? spans[0].getTextView() : null;
    }

    @Nullable
    public TextView getTextView() {
        return viewRef.get();
    }
}
