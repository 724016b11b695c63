/*
 * Builds text in a StringBuilder while keeping spans apart as SpanEntry records in a deque. The
 * spans become a real Spannable only in toSpannable, subSequence or cutFrom. Appending a Spanned
 * copies its spans with positions shifted by the current length, while addSpan and setSpan record
 * spans directly. New entries are pushed at the head, so the deque runs newest first, and
 * getSpansBetween reverses this to oldest first. cutFrom removes the tail of the text and moves
 * the spans inside it to the returned piece.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

/** {@link Spanned} text builder supporting {@link android.text.SpannableStringBuilder} semantics. */
public class SpannableTextBuilder implements Appendable, CharSequence {

  private final StringBuilder text;
  /**
   * push adds at the head, so iterator() walks from newest to oldest and descendingIterator() from
   * oldest to newest.
   */
  private final Deque<SpanEntry> spans = new ArrayDeque<>(8);

  public static class SpanEntry {
    public final Object span;
    /**
     * start and end stay mutable because cutFrom shortens spans that cross the cut point.
     */
    public int start;
    public int end;
    public final int flags;

    SpanEntry(@NonNull Object span,
              int start,
              int end,
              int flags) {
      this.span = span;
      this.start = start;
      this.end = end;
      this.flags = flags;
    }
  }

  // Marker class recognised by copySpans().
  static class SpanStringBuilder extends SpannableStringBuilder {
    SpanStringBuilder(final CharSequence text) {
      super(text);
    }
  }

  public SpannableTextBuilder() {
    this("");
  }

  public SpannableTextBuilder(@NonNull final CharSequence seed) {
    text = new StringBuilder(seed);
    copySpans(0, seed);
  }

  @VisibleForTesting
  static boolean isValidRange(final int textLength,
                              final int start,
                              final int end) {
    // Requires a non-empty range inside the text: with length 5, (0,5) passes, while (2,2) and
    // (3,6) fail.
    return end > start && start >= 0 && end <= textLength;
  }

  /**
   * Add a span on the internal {@link StringBuilder}.
   */
  @NonNull
  public SpannableTextBuilder addSpan(@NonNull final Object span,
                                      final int start,
                                      final int end,
                                      final int flags) {
    // Does no range check, so entries may lie outside the current text; only setSpan filters
    // ranges.
    spans.push(new SpanEntry(span, start, end, flags));
    return this;
  }

  /**
   * Shifts each source span by offset: appending a span at 1..3 onto 4 existing chars records it
   * at 5..7.
   */
  private void copySpans(final int offset, @Nullable final CharSequence cs) {
    if (cs instanceof Spanned) {
      final Spanned spanned = (Spanned) cs;
      final boolean isStringBuilder = spanned instanceof SpanStringBuilder;

      final Object[] spans = spanned.getSpans(0, spanned.length(), Object.class);
      final int spanCount = (spans != null) ? spans.length : 0;

      if (spanCount > 0) {
        if (isStringBuilder) { // Reverse order when copying from a SpanStringBuilder.
          for (int s = spanCount - 1; s >= 0; s--) {
            final Object span = spans[s];
            addSpan(span,
                    offset + spanned.getSpanStart(span),
                    offset + spanned.getSpanEnd(span),
                    spanned.getSpanFlags(span));
          }
        } else {
          for (int s = 0; s < spanCount; s++) {
            final Object span = spans[s];
            addSpan(span,
                    offset + spanned.getSpanStart(span),
                    offset + spanned.getSpanEnd(span),
                    spanned.getSpanFlags(span));
          }
        }
      }
    }
  }

  /**
   * Assign a span to a sub-section of the internal {@link StringBuilder}. The method silently
   * drops invalid ranges.
   */
  public static void setSpan(@NonNull final SpannableTextBuilder ssb,
                             @Nullable final Object span,
                             final int start,
                             final int end) {
    // A null span or an invalid range is dropped without error. Valid spans get
    // SPAN_EXCLUSIVE_EXCLUSIVE whatever the caller's intent.
    if (span != null && isValidRange(ssb.length(), start, end)) {
      setSpanRecursive(ssb, span, start, end);
    }
  }

  private static void setSpanRecursive(@NonNull final SpannableTextBuilder ssb,
                                       @Nullable final Object span,
                                       final int start,
                                       final int end) {
    if (span != null) {
      // Recurse through arrays of spans.
      if (span.getClass().isArray()) {
        // Each element of an object array, nested arrays included, becomes its own entry over the
        // same range.
        for (Object subSpan : (Object []) span) {
          setSpanRecursive(ssb, subSpan, start, end);
        }
      } else {
        ssb.addSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    }
  }

  @Override
  @NonNull
  public SpannableTextBuilder append(@NonNull final CharSequence c) {
    // Spans are copied before the text is appended, so that length() still gives the offset where
    // c begins.
    copySpans(length(), c);
    text.append(c);
    return this;
  }

  @Override
  @NonNull
  public SpannableTextBuilder append(final CharSequence csq, final int start, final int end) {
    final CharSequence slice = csq.subSequence(start, end);
    copySpans(length(), slice);
    text.append(slice);
    return this;
  }

  @Override
  @NonNull
  public SpannableTextBuilder append(final char c) {
    text.append(c);
    return this;
  }

  @Override
  public char charAt(final int index) {
    return text.charAt(index);
  }

  /**
   * Append text without scanning for spans.
   */
  @NonNull
  public SpannableTextBuilder appendText(@NonNull final String text) {
    this.text.append(text);
    return this;
  }

  /** Get the last character in the internal {@link StringBuilder}. */
  public char lastChar() {
    // Throws when the text is empty, since the index would be -1.
    return text.charAt(length() - 1);
  }

  @Override
  public int length() {
    return text.length();
  }

  @NonNull
  @Override
  public String toString() {
    return text.toString();
  }

  /** Get the spans attached to sub-section range of the internal {@link StringBuilder}. */
  @NonNull
  public List<SpanEntry> getSpansBetween(final int start,
                                         final int end) {
    final int len = length();
    if (!isValidRange(len, start, end)) {
      return Collections.emptyList();
    }

    // A whole-text request returns every entry, oldest first, including entries recorded outside
    // the text range.
    if (start == 0 && len == end) {
      final ArrayList<SpanEntry> entries = new ArrayList<>(spans);
      Collections.reverse(entries);
      return Collections.unmodifiableList(entries);
    }

    final List<SpanEntry> subset = new ArrayList<>(0);
    final Iterator<SpanEntry> it = spans.descendingIterator();

    while (it.hasNext()) {
      final SpanEntry item = it.next();

      // Overlap test. For range 2..5, spans 0..3, 4..8 and 0..9 are kept, while 0..2 and 5..7 only
      // touch an edge and are left out.
      if ((item.start >= start && item.start < end) || // Span start within target range,
              (item.end <= end && item.end > start) || // Span end within target range,
              (item.start < start && item.end > end))  // Span larger than target range.
      {
        subset.add(item);
      }
    }

    return Collections.unmodifiableList(subset);
  }

  /** Truncate the internal {@link StringBuilder} from start to the end of content. */
  @NonNull
  public CharSequence cutFrom(final int start) {
    final int textLength = text.length();
    final SpannableStringBuilder slice = new SpanStringBuilder(text.subSequence(start, textLength));

    final Iterator<SpanEntry> it = spans.iterator();
    while (it.hasNext()) {
      final SpanEntry item = it.next();
      if (item == null) { break; }

      // Move spans falling within the target range.
      if (item.start >= start && item.end <= textLength) {
        slice.setSpan(item.span, item.start - start, item.end - start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        it.remove();
      } else if (item.start < start && item.end > start) {
        item.end = start;
      }
    }

    // The tail is removed only after slice has taken a copy of it.
    text.replace(start, textLength, "");

    return slice;
  }

  /**
   * Convert the internal {@link StringBuilder} into a {@link SpannableStringBuilder}.
   */
  @NonNull
  public SpannableStringBuilder toSpannable() {
    // Builds a new Spannable from the current text and entries, using their stored flags; the
    // builder itself is left unchanged.
    final SpannableStringBuilder ssb = new SpanStringBuilder(text);
    for (SpanEntry item : spans) {
      ssb.setSpan(item.span, item.start, item.end, item.flags);
    }
    return ssb;
  }

  @Override
  @NonNull
  public CharSequence subSequence(final int start, final int end) {
    final List<SpanEntry> slice = getSpansBetween(start, end);

    // With no overlapping spans, a plain StringBuilder subsequence is returned rather than a
    // Spannable.
    if (slice.isEmpty()) {
      return text.subSequence(start, end);
    }

    final SpannableStringBuilder ssb = new SpannableStringBuilder(text.subSequence(start, end));
    final int sliceMax = ssb.length();

    for (SpanEntry item : slice) {
      // Clamps each span to the slice: for slice 2..5, a span at 0..3 becomes 0..1.
      final int s = Math.max(0, item.start - start);
      final int e = Math.min(sliceMax, item.end - start);

      ssb.setSpan(item.span, s, e, item.flags);
    }
    return ssb;
  }
}
