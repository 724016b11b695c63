/*
 * Immutable value describing one text change on a TextView: the view, the resulting text and three
 * int positions, built only through the static factory. Equality and hashing cover all five
 * values, so two events match only when they come from the same view instance with equal text and
 * equal numbers.
 */
package com.jakewharton.rxbinding.widget;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.widget.TextView;

/** A text change of a TextView; {@link RxTextView#textChangeEvents(TextView)} emits the same event as {@link b}. */
// 文本更改事件
public final class TextViewTextChangeEvent extends com.jakewharton.rxbinding.view.ViewEvent<TextView> {
    @CheckResult @NonNull
    public static TextViewTextChangeEvent create(@NonNull TextView view, @NonNull CharSequence text,
                                                 int start, int before, int count) {
        return new TextViewTextChangeEvent(view, text, start, before, count);
    }

    /**
     * Held as given and never copied, so a mutable CharSequence passed in keeps changing along
     * with its source.
     */
    private final CharSequence text;
    private final int start;
    private final int before;
    private final int count;

    /** 构造函数 */
    private TextViewTextChangeEvent(@NonNull TextView view,
                                    @NonNull CharSequence text,
                                    int start,
                                    int before,
                                    int count) {
        super(view);
        this.text = text;
        this.start = start;
        this.before = before;
        this.count = count;
    }

    /**
     * Only the text has an accessor here; start, before and count are visible only through equals,
     * hashCode and toString.
     */
    public @NonNull CharSequence a() {
        return text;
    }

    @Override public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof TextViewTextChangeEvent)) return false;
        TextViewTextChangeEvent other = (TextViewTextChangeEvent) o;
        // view() is compared by identity while text goes through equals. Keep hashCode below on the
        // same fields.
        return other.view() == view()
                && text.equals(other.text)
                && start == other.start
                && before == other.before
                && count == other.count;
    }

    /**
     * Starts from 17 and folds in each field with multiplier 37, in the same order as equals.
     * Identical views always share a hash, so using view().hashCode() stays consistent with the
     * identity check in equals.
     */
    @Override public int hashCode() {
        int result = 17;
        result = 37 * result + view().hashCode();
        result = 37 * result + text.hashCode();
        result = 37 * result + start;
        result = 37 * result + before;
        result = 37 * result + count;
        return result;
    }

    @Override public String toString() {
        return "TextViewTextChangeEvent{"
                + "text="
                + text
                + ", start="
                + start
                + ", before="
                + before
                + ", count="
                + count
                + ", view="
                + view()
                + '}';
    }
}
