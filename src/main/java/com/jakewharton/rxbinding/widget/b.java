/*
 * Immutable event describing one text change of a TextView: the text plus the start, before and
 * count values reported by the text-watcher callback. Instances are built only through the static
 * factory a, since the constructor is private. equals and hashCode cover all five parts, so equal
 * events hash alike.
 */
package com.jakewharton.rxbinding.widget;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.ViewEvent;

/** Data class for events on a TextView's text changed callback. */
public final class b extends ViewEvent<TextView> {
	private final CharSequence a;
	private final int b;
	private final int c;
	private final int d;

	@CheckResult
	@NonNull
	public static b a(@NonNull TextView view, @NonNull CharSequence text,
			int start, int before, int count) {
		return new b(view, text, start, before, count);
	}

	private b(@NonNull TextView view, @NonNull CharSequence text, int start, int before, int count) {
		super(view);
		this.a = text;
		this.b = start;
		this.c = before;
		this.d = count;
	}

	@NonNull
	public CharSequence a() {
		return a;
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof b)) {
			return false;
		}
		b other = (b) o;
		// The view is compared by reference, not with equals, while the text is compared with
		// equals.
		return other.view() == view()
				&& a.equals(other.a)
				&& b == other.b
				&& c == other.c
				&& d == other.d;
	}

	@Override
	public int hashCode() {
		int result = 17;
		// Uses the usual 17/37 fold over the same five parts that equals compares.
		result = result * 37 + view().hashCode();
		result = result * 37 + a.hashCode();
		result = result * 37 + b;
		result = result * 37 + c;
		result = result * 37 + d;
		return result;
	}

	@Override
	public String toString() {
		return "TextViewTextChangeEvent{"
				+ "text=" + a
				+ ", start=" + b
				+ ", before=" + c
				+ ", count=" + d
				+ ", view=" + view()
				+ '}';
	}
}
