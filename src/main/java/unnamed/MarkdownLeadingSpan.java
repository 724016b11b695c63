/*
 * Markdown span that draws a bullet drawable in a paragraph's leading margin and restyles the text
 * paint with the color, typeface and scaled size taken from a MarkdownStyle. The constructor
 * copies those style values into fields once; updateStyle, updateDrawState and updateMeasureState
 * each call the parent first and then applyStyle, so these values override what the parent set.
 * When a bullet drawable exists, getLeadingMargin and getBulletDrawable both use getMarginSize, so
 * the reserved width and the drawn bullet's size stay equal. Each method first checks PatchProxy
 * and uses the patched result if one is registered.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.Layout;
import android.text.TextPaint;

import com.meituan.android.markdown.theme.MarkdownStyle;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MarkdownLeadingSpan extends BaseMarginSpan {
	public static ChangeQuickRedirect changeQuickRedirect;

	static {
		com.meituan.android.paladin.a.c(8584564149155036977L);
	}

	public Context context;
	public Drawable bulletDrawable;
	public int textColor;
	public int indentWidth;
	public Typeface typeface;
	public ScaleCalculator sizeResolver;

	public MarkdownLeadingSpan(Context context, @NonNull io.noties.markwon.core.b theme, int i, @NonNull MarkdownStyle markdownStyle, ScaleCalculator scaleCalculator) {
		super(theme, i);
		Object[] objArr = {context, theme, Integer.valueOf(i), markdownStyle, scaleCalculator};
		ChangeQuickRedirect changeQuickRedirect = MarkdownLeadingSpan.changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2330449)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2330449);
			return;
		}
		this.context = context;
		// The indent width from the style is what getTextSize later scales into the paint's text
		// size.
		this.indentWidth = markdownStyle.a_4;
		this.textColor = markdownStyle.d;
		this.typeface = markdownStyle.c;
		this.bulletDrawable = markdownStyle.q;
		this.sizeResolver = scaleCalculator;
	}

	private void applyStyle(TextPaint textPaint) {
		Object[] objArr = {textPaint};
		ChangeQuickRedirect changeQuickRedirect = MarkdownLeadingSpan.changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 365122)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 365122);
			return;
		}
		textPaint.setColor(this.textColor);
		textPaint.setTypeface(this.typeface);
		int textSize = getTextSize();
		// A non-positive size means none was configured, so the paint keeps its current size; e.g.
		// indentWidth 0 makes getTextSize return 0 and setTextSize is skipped.
		if (textSize > 0) {
			textPaint.setTextSize((float) textSize);
		}
	}

	@Override
	public void updateStyle(TextPaint textPaint) {
		Object[] objArr = {textPaint};
		ChangeQuickRedirect changeQuickRedirect = MarkdownLeadingSpan.changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6976842)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6976842);
			return;
		}
		super.updateStyle(textPaint);
		applyStyle(textPaint);
	}

	@Override
	public void drawLeadingMargin(Canvas canvas, Paint paint, int i, int i2, int i3, int i4, int i5, CharSequence charSequence, int i6, int i7, boolean z, Layout layout) {
		// The boolean first-line flag is packed as a byte so it fits the Object[] handed to
		// PatchProxy.
		Object[] objArr = {canvas, paint, Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3), Integer.valueOf(i4), Integer.valueOf(i5), charSequence, Integer.valueOf(i6), Integer.valueOf(i7), Byte.valueOf(z ? (byte) 1 : 0), layout};
		ChangeQuickRedirect changeQuickRedirect = MarkdownLeadingSpan.changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1832741)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1832741);
			return;
		}
		Drawable bulletDrawable2 = getBulletDrawable();
		// The bullet is drawn only on a paragraph's first line (z) and only when a drawable
		// exists; wrapped lines still get the margin but no bullet.
		if (z && bulletDrawable2 != null) {
			// save/restore keeps the translation from carrying over into later drawing on the same
			// canvas.
			canvas.save();
			// The origin moves to the margin's x (i) and to the line baseline (i4) raised by
			// baselineOffset, and the drawable is drawn relative to that point.
			canvas.translate((float) i, (float) (i4 - this.baselineOffset));
			bulletDrawable2.draw(canvas);
			canvas.restore();
		}
	}

	public Drawable getBulletDrawable() {
		Object[] objArr = new Object[0];
		ChangeQuickRedirect changeQuickRedirect = MarkdownLeadingSpan.changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11316724)) {
			return (Drawable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11316724);
		}
		Drawable drawable = this.bulletDrawable;
		// The drawable goes through DrawableResizer.resize on every call with getMarginSize as
		// both width and height; without a drawable null is returned.
		return drawable != null ? DrawableResizer.resize(drawable, getMarginSize(), getMarginSize()) : drawable;
	}

	@Override
	public int getLeadingMargin(boolean z) {
		Object[] objArr = {Byte.valueOf(z ? (byte) 1 : 0)};
		ChangeQuickRedirect changeQuickRedirect = MarkdownLeadingSpan.changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13509111)) {
			return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13509111)).intValue();
		}
		// With a bullet the margin is the bullet size whether or not this is the first line;
		// otherwise the parent decides.
		if (this.bulletDrawable != null) {
			return getMarginSize();
		}
		return super.getLeadingMargin(z);
	}

	@Override
	public void updateDrawState(@NonNull TextPaint textPaint) {
		Object[] objArr = {textPaint};
		ChangeQuickRedirect changeQuickRedirect = MarkdownLeadingSpan.changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9021615)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9021615);
			return;
		}
		super.updateDrawState(textPaint);
		applyStyle(textPaint);
	}

	@Override
	public void updateMeasureState(@NonNull TextPaint textPaint) {
		Object[] objArr = {textPaint};
		ChangeQuickRedirect changeQuickRedirect = MarkdownLeadingSpan.changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10176799)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10176799);
			return;
		}
		super.updateMeasureState(textPaint);
		applyStyle(textPaint);
	}

	public int getTextSize() {
		Object[] objArr = new Object[0];
		ChangeQuickRedirect changeQuickRedirect = MarkdownLeadingSpan.changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11811572)) {
			return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11811572)).intValue();
		}
		int i = this.indentWidth;
		// Zero or negative widths return 0 without calling sizeResolver, which applyStyle reads as
		// leaving the size alone.
		if (i > 0) {
			return this.sizeResolver.scale(i);
		}
		return 0;
	}
}
