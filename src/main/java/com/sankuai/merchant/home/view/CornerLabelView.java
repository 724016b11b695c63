/*
 * Draws a coloured diagonal band in a square view, with one line of text laid along the diagonal.
 * Band width, colours, text, a quarter-turn position and a margin are read from XML attributes at
 * construction, and the paints are then built from them. onMeasure keeps the view square.
 * onSizeChanged sets radius to half the shorter side. onDraw uses radius to centre and rotate the
 * canvas, fill the band path and call computeTextPosition right before drawing the text. radius is
 * 0 until onSizeChanged first runs.
 */
package com.sankuai.merchant.home.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class CornerLabelView extends View {
    /**
     * Same hook as elsewhere: an accepted PatchProxy.isSupport check hands the call to
     * accessDispatch and skips the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinResolver.register("a5bb53586fa78833e50faa545b1dad3a");
    }

    private int bgColor;
    private Paint fillPaint;
    /**
     * Negative, the default -1, selects centred text; zero or more is a pixel distance from the
     * band's inner edge. computeTextPosition may overwrite it with a clamped value.
     */
    private int marginLeftSide;
    private Path path;
    /**
     * Number of quarter turns applied in onDraw, 3 when the attribute is absent; values 1 and 2
     * also flip the text upright.
     */
    private int position;
    /**
     * Half the shorter side; onDraw moves the origin to (radius, radius) and caps sideLength at
     * twice this value.
     */
    private int radius;
    /**
     * Length cut from the top edge by the band before rotation; 20 dp unless set in XML, and
     * lowered by onDraw to 2*radius when larger.
     */
    private int sideLength;
    private String text;
    private TextPaint textPaint;
    private int textColor;
    private int textSize;
    /**
     * Baseline start in the rotated canvas; both textX and textY are recomputed on every draw.
     */
    private float textX;
    private float textY;

    public CornerLabelView(Context context) {
        this(context, null);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "eb5fe672fe82fc823d1397be102e459c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "eb5fe672fe82fc823d1397be102e459c");
        }
    }

    // Places the text centred on the diagonal band of the corner triangle
    private void computeTextPosition(int i, int i2) {
        Object[] objArr = {new Integer(i), new Integer(i2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6f8fa825e4fed668092fb5752d4031cd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6f8fa825e4fed668092fb5752d4031cd");
            return;
        }
        // Centres the text on the origin by starting half its measured width to the left,
        // truncated twice: a width of 37.6 gives (int)-37.6 = -37, then -37/2 = -18.
        this.textX = (float) (((int) (-this.textPaint.measureText(this.text))) / 2);
        if (this.marginLeftSide >= 0) {
            // For positions 1 and 2, onDraw later shifts by -i and flips with scale(-1,-1). In
            // that flipped frame the band spans -i..0 with 0 at its outer edge, and this baseline
            // puts the ascent line margin pixels in from the inner edge.
            if (this.position == 1 || this.position == 2) {
                float f = (float) i;
                int i3 = this.marginLeftSide;
                // The baseline is held at -(i-i2)/2 when it would sit closer than that to the
                // outer edge. Example: i=21, i2=10, margin 8, ascent -9 gives 21-17=4, which is
                // less than 5, so textY = -11/2 = -5.
                if (f - (((float) i3) - this.textPaint.ascent()) < ((float) ((i - i2) / 2))) {
                    this.textY = (float) ((-(i - i2)) / 2);
                    return;
                } else {
                    this.textY = (float) ((int) (-(f - (((float) this.marginLeftSide) - this.textPaint.ascent()))));
                    return;
                }
            } else {
                // Positions 0 and 3 stay unflipped: 0 is the inner edge on the square's diagonal,
                // and the baseline sits margin pixels from it. The margin is first raised to at
                // least the descent, then lowered to at most (i-i2)/2. The second clamp wins if
                // the two conflict, and the result is written back to the field.
                if (((float) this.marginLeftSide) < this.textPaint.descent()) {
                    this.marginLeftSide = (int) this.textPaint.descent();
                }
                if (this.marginLeftSide > (i - i2) / 2) {
                    this.marginLeftSide = (i - i2) / 2;
                }
                this.textY = (float) (-this.marginLeftSide);
                return;
            }
        } else {
            int i4 = this.sideLength;
            int i5 = this.radius;
            // This matches the cap at the square's width that onDraw applies to the path.
            if (i4 > i5 * 2) {
                i5 = i5 * 2;
                this.sideLength = i5;
            }
            double d = (double) this.sideLength;
            // Baseline (i2 - i)/2 centres text of height i2 in a band of thickness i. Example:
            // sideLength 30 and i2 10 give (int)(-21.21+10) = -11, then /2 = -5, so the text spans
            // about -15..-5 inside -21..0.
            this.textY = (float) (((int) ((-(d * (Math.sqrt(2.0d) / 2.0d))) + ((double) i2))) / 2);
        }
    }

    private void initPaints() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5b923ae7b7c7bf3e448f1e318be24347", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5b923ae7b7c7bf3e448f1e318be24347");
            return;
        }
        // Colours and size come from fields filled by readAttributes, so this must run after it;
        // changing those fields later does not update the paints.
        this.path = new Path();
        this.fillPaint = new Paint();
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setColor(this.bgColor);
        this.textPaint = new TextPaint();
        this.textPaint.setAntiAlias(true);
        this.textPaint.setColor(this.textColor);
        this.textPaint.setTextSize((float) this.textSize);
    }

    private void readAttributes(Context context, AttributeSet attributeSet) {
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8938227814b5dcf3b2ba95de4d3650da", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8938227814b5dcf3b2ba95de4d3650da");
            return;
        }
        // Each getter's index is the attribute's position in this array: 0 bg_color, 1
        // margin_lean_side, 2 position, 3 side_length, 4 text, 5 text_color, 6 text_size. Missing
        // attributes fall back to the field values the constructor set just before the call.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, new int[]{R.attr.bg_color, R.attr.margin_lean_side, R.attr.position, R.attr.side_length, R.attr.text, R.attr.text_color, R.attr.text_size}, 0, 0);
        this.position = obtainStyledAttributes.getInt(2, 3);
        this.sideLength = obtainStyledAttributes.getDimensionPixelSize(3, this.sideLength);
        this.textSize = obtainStyledAttributes.getDimensionPixelSize(6, this.textSize);
        this.textColor = obtainStyledAttributes.getColor(5, this.textColor);
        this.text = obtainStyledAttributes.getString(4);
        // A missing text attribute becomes an empty string, so measureText and drawText always get
        // a non-null value.
        if (this.text == null) {
            this.text = "";
        }
        this.bgColor = obtainStyledAttributes.getColor(0, this.bgColor);
        this.marginLeftSide = obtainStyledAttributes.getDimensionPixelSize(1, this.marginLeftSide);
        obtainStyledAttributes.recycle();
    }

    public CornerLabelView(Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "edc2d3222b3b935664b65792879df6b6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "edc2d3222b3b935664b65792879df6b6");
        }
    }

    public CornerLabelView(Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Object[] objArr = {context, attributeSet, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "dac8deddbcbd222b3d72042ea663d226", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "dac8deddbcbd222b3d72042ea663d226");
            return;
        }
        // Defaults are set before readAttributes, which falls back to them: TypedValue units 1 and
        // 2 are dip and sp, giving a 20 dp band and 10 sp text.
        this.sideLength = (int) TypedValue.applyDimension(1, 20.0f, getResources().getDisplayMetrics());
        this.textSize = (int) TypedValue.applyDimension(2, 10.0f, getResources().getDisplayMetrics());
        this.textColor = -1;
        this.bgColor = -39373;
        // -1 makes computeTextPosition centre the text unless XML supplies a margin.
        this.marginLeftSide = -1;
        readAttributes(context, attributeSet);
        initPaints();
    }

    @Override
    public void onDraw(Canvas canvas) {
        Object[] objArr = {canvas};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "df65f11e3a62d7471217903660b0b252", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "df65f11e3a62d7471217903660b0b252");
            return;
        }
        super.onDraw(canvas);
        // Moves the origin to the square's centre and turns it by quarter turns, so the single
        // path below lands in a different corner for each position.
        canvas.translate((float) this.radius, (float) this.radius);
        canvas.rotate((float) (this.position * 90));
        int i = this.radius;
        // Caps the band at the square's width; the field itself is overwritten, so the cap stays
        // for later draws.
        if (i * 2 < this.sideLength) {
            this.sideLength = i * 2;
        }
        // Vertices for radius 40 and sideLength 30 are (-40,-40), (-10,-40), (40,10), (40,40): a
        // strip between the diagonal y=x and the parallel line y=x-30. With sideLength 80 the two
        // middle points meet at (40,-40) and the strip becomes the upper-right triangle.
        this.path.reset();
        this.path.moveTo((float) (-this.radius), (float) (-this.radius));
        Path path2 = this.path;
        float f = (float) this.sideLength;
        float f2 = (float) (-this.radius);
        int i2 = this.radius;
        path2.lineTo(f - ((float) i2), f2);
        this.path.lineTo((float) this.radius, (float) (this.radius - this.sideLength));
        this.path.lineTo((float) this.radius, (float) this.radius);
        this.path.close();
        canvas.drawPath(this.path, this.fillPaint);
        // After this turn the diagonal lies on the x axis and the band spans y from
        // -sideLength*sqrt(2)/2 to 0. That thickness is the first argument below; the second is
        // the text height derived from ascent and descent.
        canvas.rotate(45.0f);
        double d = (double) this.sideLength;
        computeTextPosition((int) (d * (Math.sqrt(2.0d) / 2.0d)), (int) (-(this.textPaint.ascent() + this.textPaint.descent())));
        // Positions 1 and 2 would leave the text reading right to left. Moving to the band's outer
        // edge and scaling by -1 on both axes turns it upright while it stays inside the band.
        if (this.position == 1 || this.position == 2) {
            double d2 = (double) this.sideLength;
            canvas.translate(0.0f, (float) (-(d2 * (Math.sqrt(2.0d) / 2.0d))));
            canvas.scale(-1.0f, -1.0f);
        }
        canvas.drawText(this.text, this.textX, this.textY, this.textPaint);
    }

    @Override
    public void onMeasure(int i, int i2) {
        Object[] objArr = {new Integer(i), new Integer(i2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9b54d6cfcdd577ba3048336c03c1f964", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9b54d6cfcdd577ba3048336c03c1f964");
            return;
        }
        super.onMeasure(i, i2);
        int size = MeasureSpec.getSize(i);
        int mode = MeasureSpec.getMode(i);
        int size2 = MeasureSpec.getSize(i2);
        int mode2 = MeasureSpec.getMode(i2);
        // Integer.MIN_VALUE is MeasureSpec.AT_MOST. When both specs are AT_MOST the side is
        // 2*sideLength, for example 40 dp with the default. When only one is AT_MOST, the other
        // spec's size is used for both sides.
        if (mode == Integer.MIN_VALUE && mode2 == Integer.MIN_VALUE) {
            setMeasuredDimension(this.sideLength * 2, this.sideLength * 2);
        } else if (mode == Integer.MIN_VALUE) {
            setMeasuredDimension(size2, size2);
        } else if (mode2 == Integer.MIN_VALUE) {
            setMeasuredDimension(size, size);
        } else if (size != size2) {
            int min = Math.min(size, size2);
            setMeasuredDimension(min, min);
        }
    }

    @Override
    public void onSizeChanged(int i, int i2, int i3, int i4) {
        Object[] objArr = {new Integer(i), new Integer(i2), new Integer(i3), new Integer(i4)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e6815933356a7ac63e572ca9c869e545", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e6815933356a7ac63e572ca9c869e545");
            return;
        }
        super.onSizeChanged(i, i2, i3, i4);
        // A 100 by 80 view gives radius 40, so onDraw centres on (40, 40) and caps sideLength at
        // 80.
        this.radius = Math.min(i, i2) / 2;
    }
}
