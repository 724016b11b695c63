/*
 * Describes one positioned run of a Spannable: its start index, visibility, bounding box, line
 * range, maximum line count, span range, padding and background colour, plus an x/y offset. The
 * shorter constructors default the span range to -1, padding to 0 and colour to 0, and the
 * shortest also sets the bounds to -1. applyLayout attaches a text Layout and adds padding and
 * alignment shifts to the offset, which getOffset reports. hasBackground decides from padding and
 * colour alpha whether a background applies.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.PointF;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.Spannable;

import com.meituan.msc.jse.bridge.ReadableMap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TextFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    public float boundsBottom;
    public float boundsLeft;
    public float boundsRight;
    public float boundsTop;
    public int lineEnd;

    @Nullable
    public ReadableMap extraProps;
    public int lineStart;
    public int maxLines;
    public float offsetX;
    public float offsetY;
    public boolean visible;
    public Layout layout;
    public int spanEnd;
    public int spanStart;
    public Spannable text;
    public int textStart;

    static {
        com.meituan.android.paladin.a.c(-5292574656624841472L);
    }

    /**
     * Argument order differs from field order: i4 is maxLines, i5 and i6 are spanStart and
     * spanEnd, and f5 to f8 are padding top, right, bottom and left.
     */
    public TextFragment(Spannable spannable, int i, boolean z, float f, float f2, float f3, float f4, int i2, int i3, int i4, int i5, int i6, float f5, float f6, float f7, float f8, int i7) {
        Object[] objArr = {spannable, new Integer(i), new Byte(z ? (byte) 1 : (byte) 0), new Float(f), new Float(f2), new Float(f3), new Float(f4), new Integer(i2), new Integer(i3), new Integer(i4), new Integer(i5), new Integer(i6), new Float(f5), new Float(f6), new Float(f7), new Float(f8), new Integer(i7)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1031178)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1031178);
            return;
        }
        // Offsets start at zero, and applyLayout only ever adds to them.
        this.offsetX = 0.0f;
        this.offsetY = 0.0f;
        this.extraProps = null;
        this.text = spannable;
        this.textStart = i;
        this.visible = z;
        this.boundsLeft = f;
        this.boundsTop = f2;
        this.boundsRight = f3;
        this.boundsBottom = f4;
        this.lineStart = i2;
        this.lineEnd = i3;
        this.spanStart = i5;
        this.spanEnd = i6;
        this.maxLines = i4;
        this.paddingTop = f5;
        this.paddingRight = f6;
        this.paddingBottom = f7;
        this.paddingLeft = f8;
        this.backgroundColor = i7;
    }

    // Horizontal shift needed for centered or opposite-aligned (e.g. RTL) text.
    private float alignOffset(Layout layout, float f) {
        Object[] objArr = {layout, new Float(f)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7285798)) {
            return ((Float) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7285798)).floatValue();
        }
        // Without a layout there is nothing to align against, so there is no shift.
        if (layout == null) {
            return 0.0f;
        }
        if (layout.getAlignment() == Layout.Alignment.ALIGN_CENTER) {
            // f is the content width: with a layout width of 200 and an f of 120, centred text
            // shifts by -40.
            return -((layout.getWidth() - f) / 2.0f);
        }
        // Opposite alignment, a right-to-left first paragraph (direction -1) or an opposite
        // first-paragraph alignment all take the full gap, which is -(200 - 120) = -80 in the same
        // example. Every other case gets 0.
        if (layout.getAlignment() != Layout.Alignment.ALIGN_OPPOSITE && layout.getParagraphDirection(0) != -1 && layout.getParagraphAlignment(0) != Layout.Alignment.ALIGN_OPPOSITE) {
            return 0.0f;
        }
        return -(layout.getWidth() - f);
    }

    public int getBackgroundColor() {
        return this.backgroundColor;
    }

    public float getBoundsBottom() {
        return this.boundsBottom;
    }

    public float getBoundsLeft() {
        return this.boundsLeft;
    }

    public float getBoundsRight() {
        return this.boundsRight;
    }

    public float getBoundsTop() {
        return this.boundsTop;
    }

    public Layout getLayout() {
        return this.layout;
    }

    public int getLineEnd() {
        return this.lineEnd;
    }

    public int getLineStart() {
        return this.lineStart;
    }

    public int getMaxLines() {
        return this.maxLines;
    }

    public PointF getOffset() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2281239)) {
            return (PointF) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2281239);
        }
        // A new PointF is built on each call, so changing it does not move this fragment.
        return new PointF(this.offsetX, this.offsetY);
    }

    public float getPaddingBottom() {
        return this.paddingBottom;
    }

    public float getPaddingLeft() {
        return this.paddingLeft;
    }

    public float getPaddingRight() {
        return this.paddingRight;
    }

    public float getPaddingTop() {
        return this.paddingTop;
    }

    public Spannable getText() {
        return this.text;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public TextFragment(Spannable spannable, int i, boolean z, float f, float f2, float f3, float f4, int i2, int i3, int i4) {
        // Delegates with span range -1/-1, zero padding and colour 0, so hasBackground is false
        // for fragments built this way. The patch check runs only after this() has filled every
        // field.
        this(spannable, i, z, f, f2, f3, f4, i2, i3, i4, -1, -1, 0.0f, 0.0f, 0.0f, 0.0f, 0);
        Object[] objArr = {spannable, new Integer(i), new Byte(z ? (byte) 1 : (byte) 0), new Float(f), new Float(f2), new Float(f3), new Float(f4), new Integer(i2), new Integer(i3), new Integer(i4)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16279778)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16279778);
        }
    }

    public TextFragment(Spannable spannable, int i, boolean z, int i2, int i3, int i4) {
        // Uses the same defaults as above, and also sets all four bounds to -1.
        this(spannable, i, z, -1.0f, -1.0f, -1.0f, -1.0f, i2, i3, i4, -1, -1, 0.0f, 0.0f, 0.0f, 0.0f, 0);
        Object[] objArr = {spannable, new Integer(i), new Byte(z ? (byte) 1 : (byte) 0), new Integer(i2), new Integer(i3), new Integer(i4)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8046409)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8046409);
        }
    }

    /**
     * Each call adds to the existing offsets instead of resetting them. Example: f 300, f2 10, f4
     * 10 and a centred layout 200 wide give alignOffset(layout, 280) = 40, so offsetX grows by 50.
     */
    public void applyLayout(Layout layout, float f, float f2, float f3, float f4, float f5) {
        Object[] objArr = {layout, new Float(f), new Float(f2), new Float(f3), new Float(f4), new Float(f5)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1549137)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1549137);
            return;
        }
        // The layout is stored even when it is null, but the offsets are then left unchanged.
        this.layout = layout;
        if (layout == null) {
            return;
        }
        // Only positive values shift the offset: zero or negative f2 and f3 add nothing, though f2
        // is still subtracted from the width passed to alignOffset.
        if (f2 > 0.0f) {
            this.offsetX += f2;
        }
        this.offsetX += alignOffset(layout, (f - f2) - f4);
        if (f3 > 0.0f) {
            this.offsetY += f3;
        }
    }

    public boolean hasBackground() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13287387)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13287387)).booleanValue();
        }
        // Needs some non-zero padding and a colour with non-zero alpha. Padding of 4 with colour
        // 0x00FF0000 gives false, and with 0x80FF0000 gives true.
        return (getPaddingTop() != 0.0f || getPaddingRight() != 0.0f || getPaddingBottom() != 0.0f || getPaddingLeft() != 0.0f) && Color.alpha(getBackgroundColor()) != 0;
    }

    /**
     * Per-side padding and the ARGB background colour, set by the full constructor and read by
     * hasBackground.
     */
    public float paddingLeft;
    public float paddingTop;
    public float paddingRight;
    public float paddingBottom;
    public int backgroundColor;
}
