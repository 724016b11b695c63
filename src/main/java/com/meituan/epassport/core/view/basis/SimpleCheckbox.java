/*
 * Draws a square checkbox as a stroked border, with a two-stroke check mark when checked. Colour,
 * line width and corner radius come from XML attributes or built-in defaults. initAttributes
 * stores these values, allocates the three check-mark points and the path, and then builds the
 * paint from them. onLayout scales the points to the measured size. onDraw uses that shared state
 * to draw the border and, only while checked, the mark. setChecked only stores the flag, while
 * toggle also invalidates, so only toggle schedules a redraw by itself.
 */
package com.meituan.epassport.core.view.basis;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import com.meituan.android.paladin.b;
import com.meituan.epassport.core.view.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

/**
 * <li>{@code checkbox_color}: default #666666</li>
 * <li>{@code checkbox_line_width}: default 1dp</li>
 * <li>{@code checkbox_round_width}: default 2dp</li>
 */
public class SimpleCheckbox extends View implements Checkable {

    /**
     * Each method passes this to PatchProxy.isSupport; when that returns true, the call goes to
     * PatchProxy.accessDispatch and the method's own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("3a709b871e26af6691fa0b24b76adeeb");
    }

    /**
     * Used both when the view is built without attributes and when the checkbox_color attribute is
     * absent.
     */
    private static final int defaultColor = Color.parseColor("#666666");
    /**
     * Copied from the measured size in onLayout; until the first layout both are 0, so drawBorder
     * draws a degenerate rectangle.
     */
    private int width;
    private int height;

    private Paint paint;
    /**
     * Start, lower corner and end of the check mark; allocated once in initAttributes and
     * overwritten in place on every layout.
     */
    private Point[] points;
    /**
     * Reused for every draw and reset at the start of drawCheckMark.
     */
    private Path path;

    private int color;
    /**
     * Stroke width in pixels for both border and mark; also sets the border inset in drawBorder.
     */
    private int lineWidth;
    /**
     * Corner radius in pixels; only used on API 21 and above.
     */
    private int roundRadius;
    private boolean checked;

    public SimpleCheckbox(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "aab9e4f52b044c11acd9bc390160a7a6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "aab9e4f52b044c11acd9bc390160a7a6");
        } else {
            // initAttributes runs only in the non-dispatched branch, and it must run before
            // onLayout, which writes into points.
            initAttributes(null);
        }
    }

    public SimpleCheckbox(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "a119711bbeb16141746ceb94fdc9837a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "a119711bbeb16141746ceb94fdc9837a");
        } else {
            initAttributes(attrs);
        }
    }

    public SimpleCheckbox(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "dab86d966625584b0250989315639a39", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "dab86d966625584b0250989315639a39");
        } else {
            initAttributes(attrs);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SimpleCheckbox(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, changeQuickRedirect, false, "1d24c5de31f7a283fda2263e3689c7ed", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, changeQuickRedirect, false, "1d24c5de31f7a283fda2263e3689c7ed");
        } else {
            initAttributes(attrs);
        }
    }

    @Override
    public boolean isChecked() {
        return this.checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Only stores the flag; the mark appears or disappears at the next redraw, which toggle
        // requests but this method does not.
        this.checked = checked;
    }

    @Override
    public void toggle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "792094f35b2217651b2dca88d0f9a439", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "792094f35b2217651b2dca88d0f9a439");
        } else {
            // Goes through the public accessors and then invalidates, so onDraw runs again with
            // the new state.
            this.setChecked(!this.isChecked());
            invalidate();
        }
    }

    private void initPaint() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cb7de3f764132e8c0dc456e910b13d58", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cb7de3f764132e8c0dc456e910b13d58");
        } else {
            // STROKE style makes both the rectangle and the path outlines of width lineWidth; this
            // runs last in initAttributes so color and lineWidth are already set.
            paint = new Paint();
            paint.setColor(color);
            paint.setStrokeWidth(lineWidth);
            paint.setStyle(Paint.Style.STROKE);
        }
    }

    @Override
    public void onLayout(boolean changed, final int left, final int top, final int right, final int bottom) {
        if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, "7a15e1ae6d94f7d217332ec39b96b02a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, "7a15e1ae6d94f7d217332ec39b96b02a");
        } else {
            super.onLayout(changed, left, top, right, bottom);
            this.width = getMeasuredWidth();
            this.height = getMeasuredHeight();
            // Vertices sit on a 30-unit grid at (5,14), (12,23), (25,7), scaled by the measured
            // size. For a 60x60 view the mark runs (10,28) to (24,46) to (50,14).
            points[0].x = Math.round(width / 30f * 5);
            points[0].y = Math.round(height / 30f * 14);
            points[1].x = Math.round(width / 30f * 12);
            points[1].y = Math.round(height / 30f * 23);
            points[2].x = Math.round(width / 30f * 25);
            points[2].y = Math.round(height / 30f * 7);
        }
    }

    private void initAttributes(AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{attrs}, this, changeQuickRedirect, false, "0f715ec992f95b3bbd7ad34deb19e601", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{attrs}, this, changeQuickRedirect, false, "0f715ec992f95b3bbd7ad34deb19e601");
            return;
        }
        if (attrs == null) {
            // created from code: fall back to the default attribute values
            color = defaultColor;
            lineWidth = ViewUtils.dpToPx(getContext(), 1.0F);
            roundRadius = ViewUtils.dpToPx(getContext(), 2.0F);
        } else {
            // The indices 0, 1, 2 read below follow the order of this inline array, so reordering
            // it means changing those indices too.
            final TypedArray typedArray
                    = getContext().obtainStyledAttributes(attrs, new int[]{
                    R.attr.checkbox_color,
                    R.attr.checkbox_line_width,
                    R.attr.checkbox_round_width,
            });

            color = typedArray.getColor(0, defaultColor);
            // getDimensionPixelSize rounds to whole pixels; the 1dp default goes through
            // ViewUtils.dpToPx so both paths give pixels.
            lineWidth = typedArray.getDimensionPixelSize(1, ViewUtils.dpToPx(getContext(), 1.0F));
            roundRadius = typedArray.getDimensionPixelSize(2, ViewUtils.dpToPx(getContext(), 2.0F));

            // All three values are read before recycling, since the array can't be used
            // afterwards.
            typedArray.recycle();
        }
        // Allocated after either branch so views built from code and from XML both have points and
        // a path before layout.
        points = new Point[3];
        points[0] = new Point();
        points[1] = new Point();
        points[2] = new Point();
        path = new Path();
        initPaint();
    }

    private void drawBorder(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "bc5c2b167ed9283fb26c81a43ec9378e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "bc5c2b167ed9283fb26c81a43ec9378e");
            return;
        }
        // The stroke is centred on the edge, so insetting by half its width plus one pixel keeps
        // it inside the view. With lineWidth 3, offset is 3/2+1 = 2 and the border spans 2 to
        // width-2.
        final int offset = lineWidth / 2 + 1;
        // The float drawRoundRect overload needs API 21; older versions fall back to square
        // corners and ignore roundRadius.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            canvas.drawRoundRect(offset, offset, width - offset, height - offset, roundRadius, roundRadius, paint);
        } else {
            canvas.drawRect(offset, offset, width - offset, height - offset, paint);
        }
    }

    private void drawCheckMark(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "5649904e5222b4a9288fd304ad984693", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "5649904e5222b4a9288fd304ad984693");
            return;
        }
        // Without the reset, each draw would add two more segments to the old ones.
        path.reset();
        path.moveTo(points[0].x, points[0].y);
        path.lineTo(points[1].x, points[1].y);
        // moveTo starts a new contour at the corner, so the mark is two separate strokes rather
        // than one joined polyline.
        path.moveTo(points[1].x, points[1].y);
        path.lineTo(points[2].x, points[2].y);
        canvas.drawPath(path, paint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "392a074fc50f52741a7c3311d07c0482", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "392a074fc50f52741a7c3311d07c0482");
            return;
        }
        // The border is always drawn. The mark is drawn after it, so it sits on top.
        super.onDraw(canvas);
        drawBorder(canvas);
        if (isChecked()) {
            drawCheckMark(canvas);
        }
    }
}
