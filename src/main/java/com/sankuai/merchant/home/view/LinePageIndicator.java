/*
 * Draws a row of rounded bars, one per adapter item of a bound RecyclerView, and paints the bar at
 * the current position with a gradient while the rest use a flat color. setRecyclerView attaches a
 * scroll listener that reads the first visible item from a LinearLayoutManager and passes it to
 * setCurrentItem, which stores the index and invalidates so onDraw repaints. Measurement sizes the
 * view from the item count, bar width, gap and stroke width unless the parent's spec decides the
 * size. The setters change the paints or the geometry and then redraw. The current index is saved
 * and restored through SavedState. Most methods first offer the call to PatchProxy and skip their
 * own body when that dispatch is taken.
 */
package com.sankuai.merchant.home.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class LinePageIndicator extends View {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("6cea6c0380daa399bb7dfc5b92b5ac0e");
    }

    private RecyclerView recyclerView;
    private RecyclerView.OnScrollListener scrollListener;
    /**
     * Both paints always share one stroke width through setStrokeWidth. selectedPaint also carries
     * the gradient shader built in the constructor.
     */
    private Paint selectedPaint, unselectedPaint;
    /**
     * A single rectangle reused for every bar, so drawing allocates nothing per frame.
     */
    private RectF indicatorRect;
    private @ColorInt
    int selectedEndColor, selectedStartColor;
    /**
     * Index of the highlighted bar. The scroll listener and onRestoreInstanceState set it, and
     * SavedState persists it.
     */
    private int currentPosition;
    /**
     * lineWidth is the horizontal length of each bar. gapWidth is the space between bars, and
     * onDraw also uses it as the bar height and as twice the corner radius.
     */
    private float lineWidth, gapWidth;
    private boolean centered;

    /**
     * Delegates with no attributes, so every value comes from the theme style or the resource
     * defaults read in the three-argument constructor. The PatchProxy check runs only after
     * delegation has finished.
     */
    public LinePageIndicator(Context context) {
        this(context, null);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "43ebcc054f0d0c0c20521570bfaa8984", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "43ebcc054f0d0c0c20521570bfaa8984");
            return;
        }
    }

    /**
     * Passes R.attr.vpiLinePageIndicatorStyle as the default style, so a theme can supply values
     * that the XML attributes leave unset.
     */
    public LinePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.vpiLinePageIndicatorStyle);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b0930a98974a0817286dd593d269ca6a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b0930a98974a0817286dd593d269ca6a");
            return;
        }
    }

    /**
     * Every other constructor ends here, so all state is set up in this body.
     */
    public LinePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Object[] objArr = {context, attrs, new Integer(defStyle)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "212b260336369970051bc29d7732fbc0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "212b260336369970051bc29d7732fbc0");
            return;
        }
        // The paints and the rectangle are created before the edit-mode check, so the setters and
        // getters have objects to work on even in the layout editor, where the block below is
        // skipped.
        this.unselectedPaint = new Paint(1);
        this.selectedPaint = new Paint(1);
        this.indicatorRect = new RectF();
        // In edit mode nothing is read from resources or attributes. The widths stay 0, centered
        // stays false, and the selected paint gets no gradient.
        if (!isInEditMode()) {
            Resources res = getResources();
            int defaultSelectedStartColor = res.getColor(R.color.default_line_indicator_selected_start_color);
            int defaultSelectedEndColor = res.getColor(R.color.default_line_indicator_selected_end_color);
            int defaultUnselectedColor = res.getColor(R.color.default_line_indicator_unselected_color);
            float defaultLineWidth = res.getDimension(R.dimen.default_line_indicator_line_width);
            float defaultGapWidth = res.getDimension(R.dimen.default_line_indicator_gap_width);
            float defaultStrokeWidth = res.getDimension(R.dimen.default_line_indicator_stroke_width);
            boolean defaultCentered = res.getBoolean(R.bool.default_line_indicator_centered);
            // The integer passed to each getter below is a position in this array, not an
            // attribute id, so reordering the array changes which attribute each line reads.
            // Position 4 is never read here.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{16842964, R.attr.centered, R.attr.gapWidth, R.attr.lineWidth, R.attr.selectedColor, R.attr.selectedEndColor, R.attr.selectedStartColor, R.attr.strokeWidth, R.attr.unselectedColor}, defStyle, 0);
            this.centered = typedArray.getBoolean(1, defaultCentered);
            this.lineWidth = typedArray.getDimension(3, defaultLineWidth);
            this.gapWidth = typedArray.getDimension(2, defaultGapWidth);
            // Goes through setStrokeWidth so both paints get the same width, which depends on the
            // paints created above.
            setStrokeWidth(typedArray.getDimension(7, defaultStrokeWidth));
            this.unselectedPaint.setColor(typedArray.getColor(8, defaultUnselectedColor));
            this.selectedStartColor = typedArray.getColor(6, defaultSelectedStartColor);
            this.selectedEndColor = typedArray.getColor(5, defaultSelectedEndColor);
            // The gradient runs along the y axis from 0 to lineWidth and mirrors beyond that
            // range, so lineWidth must be read first. Later calls to setLineWidth do not rebuild
            // the gradient.
            this.selectedPaint.setShader(new LinearGradient(0.0f, 0.0f, 0.0f, this.lineWidth, this.selectedStartColor, this.selectedEndColor, Shader.TileMode.MIRROR));
            // Position 0 is read as a drawable and installed as the background only when present;
            // otherwise the background set by the superclass is kept.
            Drawable background = typedArray.getDrawable(0);
            if (background != null) {
                setBackgroundDrawable(background);
            }
            typedArray.recycle();
        }
    }

    /**
     * centered only affects horizontal placement in onDraw, so invalidate is enough and no new
     * measure is requested.
     */
    public void setCentered(boolean centered) {
        Object[] objArr = {new Byte(centered ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d2524d7c0edcc86308abd39282331f39", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d2524d7c0edcc86308abd39282331f39");
            return;
        }
        this.centered = centered;
        invalidate();
    }

    public void setUnselectedColor(int unselectedColor) {
        Object[] objArr = {new Integer(unselectedColor)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "10efc5f944aa94886df26b9dcbe5a11e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "10efc5f944aa94886df26b9dcbe5a11e");
            return;
        }
        this.unselectedPaint.setColor(unselectedColor);
        invalidate();
    }

    public int getUnselectedColor() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1fd410d5855af1c3a064731ae3686c83", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1fd410d5855af1c3a064731ae3686c83")).intValue();
        }
        return this.unselectedPaint.getColor();
    }

    /**
     * Sets the paint's flat color only; the gradient shader attached in the constructor stays on
     * the paint.
     */
    public void setSelectedColor(int selectedColor) {
        Object[] objArr = {new Integer(selectedColor)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "41c0669ad948b0c394535171d174a76c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "41c0669ad948b0c394535171d174a76c");
            return;
        }
        this.selectedPaint.setColor(selectedColor);
        invalidate();
    }

    /**
     * Returns the paint's color field, which is separate from the gradient's start and end colors.
     */
    public int getSelectedColor() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "33d933825ee46793bd3de7f37efa8acb", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "33d933825ee46793bd3de7f37efa8acb")).intValue();
        }
        return this.selectedPaint.getColor();
    }

    /**
     * Changes the bar length used by onDraw but does not remeasure. Call refresh when a wrapped
     * width must follow the change.
     */
    public void setLineWidth(float lineWidth) {
        Object[] objArr = {new Float(lineWidth)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d74c737aeec6c858a402771c36daf3b9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d74c737aeec6c858a402771c36daf3b9");
            return;
        }
        this.lineWidth = lineWidth;
        invalidate();
    }

    public float getLineWidth() {
        return this.lineWidth;
    }

    /**
     * Applies the value to both paints. measureHeight reads it back from selectedPaint as the
     * natural content height.
     */
    public void setStrokeWidth(float lineHeight) {
        Object[] objArr = {new Float(lineHeight)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "26d914de68b3e6c4df6f054353d34a2c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "26d914de68b3e6c4df6f054353d34a2c");
            return;
        }
        this.selectedPaint.setStrokeWidth(lineHeight);
        this.unselectedPaint.setStrokeWidth(lineHeight);
        invalidate();
    }

    /**
     * Reads only selectedPaint, relying on setStrokeWidth keeping both paints equal.
     */
    public float getStrokeWidth() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "163a8da00a51ae794aadc5bda5fb392e", 4611686018427387904L)) {
            return ((Float) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "163a8da00a51ae794aadc5bda5fb392e")).floatValue();
        }
        return this.selectedPaint.getStrokeWidth();
    }

    /**
     * Besides the spacing, gapWidth sets the bar height and the corner radius in onDraw, so
     * changing it also changes the bar shape.
     */
    public void setGapWidth(float gapWidth) {
        Object[] objArr = {new Float(gapWidth)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "efb10a6f858e9f509280887aec58e96f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "efb10a6f858e9f509280887aec58e96f");
            return;
        }
        this.gapWidth = gapWidth;
        invalidate();
    }

    public float getGapWidth() {
        return this.gapWidth;
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        Object[] objArr = {canvas};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "35d21c901964d24acf8ba4f98a206733", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "35d21c901964d24acf8ba4f98a206733");
            return;
        }
        super.onDraw(canvas);
        // Nothing is drawn until a RecyclerView is bound. The adapter is called without a null
        // check because setRecyclerView rejects a view that has no adapter when it is bound.
        if (this.recyclerView == null) {
            return;
        }
        int count = this.recyclerView.getAdapter().getItemCount();
        if (count == 0) {
            return;
        }
        // A position past the end, for example after items were removed, is clamped to the last
        // item. setCurrentItem invalidates, so the clamped row appears on the next pass and this
        // pass draws nothing.
        if (this.currentPosition >= count) {
            setCurrentItem(count - 1);
            return;
        }
        // Total row length is count bars plus count - 1 gaps. With 3 items, lineWidth 20 and
        // gapWidth 6 this is 3 * 26 - 6 = 72.
        float itemWidthSum = (((float) count) * (this.lineWidth + this.gapWidth)) - this.gapWidth;
        float paddingTop = (float) getPaddingTop();
        float paddingLeft = (float) getPaddingLeft();
        float paddingEnd = (float) getPaddingRight();
        // top is the vertical middle of the padded content area. Each bar spans from top -
        // gapWidth down to top, so the bars sit just above that middle line.
        float top = paddingTop + (((((float) getHeight()) - paddingTop) - ((float) getPaddingBottom())) / 2.0f);
        if (this.centered) {
            // Shifts the row so its middle meets the middle of the padded width. With width 200,
            // padding 10 on each side and a row length of 72, the start is 10 + 90 - 36 = 64, so
            // the row spans 64 to 136.
            paddingLeft += (((((float) getWidth()) - paddingLeft) - paddingEnd) / 2.0f) - (itemWidthSum / 2.0f);
        }
        float offset = paddingLeft;
        for (int i = 0; i < count; i++) {
            // Bar i starts i steps of lineWidth + gapWidth after the row start. With the values
            // above, the bars cover 64 to 84, 90 to 110 and 116 to 136.
            float start = (((float) i) * (this.lineWidth + this.gapWidth)) + offset;
            float end = start + this.lineWidth;
            this.indicatorRect.setEmpty();
            this.indicatorRect.set(start, top - this.gapWidth, end, top);
            // The corner radius is half the bar height, so the bar ends are fully rounded. Only
            // the bar whose index equals currentPosition gets the gradient paint; a negative
            // position highlights none.
            canvas.drawRoundRect(this.indicatorRect, this.gapWidth / 2.0f, this.gapWidth / 2.0f, i == this.currentPosition ? this.selectedPaint : this.unselectedPaint);
        }
    }

    /**
     * Throws IllegalStateException until a RecyclerView is bound, so setRecyclerView must come
     * first. The position is stored without a range check; onDraw clamps a value that is too
     * large.
     */
    public void setCurrentItem(int position) {
        Object[] objArr = {new Integer(position)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b3248bd941f76cacd541a3d681397a4e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b3248bd941f76cacd541a3d681397a4e");
            return;
        }
        if (this.recyclerView != null) {
            this.currentPosition = position;
            invalidate();
            return;
        }
        throw new IllegalStateException("recyclerView has not been bound.");
    }

    /**
     * requestLayout lets onMeasure recompute the wrapped width after the item count changes, and
     * invalidate repaints the bars.
     */
    public void refresh() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3940899f762b48adde22b9e60289d1d1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3940899f762b48adde22b9e60289d1d1");
            return;
        }
        requestLayout();
        invalidate();
    }

    @Override // android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Object[] objArr = {new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "61426c4ba40e9d9d6c867a1de75b5fe6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "61426c4ba40e9d9d6c867a1de75b5fe6");
            return;
        }
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    private int measureWidth(int widthMeasureSpec) {
        Object[] objArr = {new Integer(widthMeasureSpec)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ab9ad217181c4641b43a4c13e94f510f", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ab9ad217181c4641b43a4c13e94f510f")).intValue();
        }
        float result;
        int measureMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int measureSpecWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        // When the mode equals the constant tested here, or no RecyclerView is bound, the spec
        // size is used as it is, whatever the item count.
        if (measureMode == 1073741824 || this.recyclerView == null) {
            result = (float) measureSpecWidth;
        } else {
            int count = this.recyclerView.getAdapter().getItemCount();
            // The natural width is both paddings plus count bars and count - 1 gaps. With padding
            // 10 and 10, 3 items, lineWidth 20 and gapWidth 6 it is 20 + 60 + 12 = 92. With 0
            // items the gap term is negative, and the result is the padding minus one gap.
            float result2 = ((float) (getPaddingLeft() + getPaddingRight())) + (((float) count) * this.lineWidth) + (((float) (count - 1)) * this.gapWidth);
            // With mode Integer.MIN_VALUE the natural width is capped at the spec size; any other
            // mode takes it uncapped.
            if (measureMode == Integer.MIN_VALUE) {
                result = Math.min(result2, (float) measureSpecWidth);
            } else {
                result = result2;
            }
        }
        // Rounded up, so a fractional width such as 91.5 becomes 92 and the last bar is not
        // clipped.
        return (int) Math.ceil((double) result);
    }

    private int measureHeight(int heightMeasureSpec) {
        Object[] objArr = {new Integer(heightMeasureSpec)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "dcebcec4a2e80878d9002fbfde160a8b", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "dcebcec4a2e80878d9002fbfde160a8b")).intValue();
        }
        float result;
        int measureMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int measureSpecHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        // A spec with the mode tested here is used directly. Otherwise the natural height is the
        // stroke width plus top and bottom padding, capped at the spec size when the mode is
        // Integer.MIN_VALUE.
        if (measureMode == 1073741824) {
            result = (float) measureSpecHeight;
        } else {
            float result2 = this.selectedPaint.getStrokeWidth() + getPaddingTop() + getPaddingBottom();
            if (measureMode == Integer.MIN_VALUE) {
                result = Math.min(result2, (float) measureSpecHeight);
            } else {
                result = result2;
            }
        }
        return (int) Math.ceil((double) result);
    }

    /**
     * Binding the same view again does nothing. A new view has all of its scroll listeners
     * cleared, including ones added elsewhere, and must already have an adapter or
     * IllegalStateException is thrown. The clear runs before that check, so a rejected view has
     * still lost its listeners. Passing null unbinds the view and redraws, after which onDraw
     * draws nothing.
     */
    public void setRecyclerView(RecyclerView view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d6bf20b8491d5ebf8bb6ebc95917cc3d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d6bf20b8491d5ebf8bb6ebc95917cc3d");
        } else if (this.recyclerView != view) {
            if (view != null) {
                view.clearOnScrollListeners();
            }
            if (view != null && view.getAdapter() == null) {
                throw new IllegalStateException("ViewPager does not have adapter instance.");
            }
            if (this.recyclerView != null) {
                // Only this indicator's own listener is removed from the previous view, so the old
                // view no longer moves the highlight.
                this.recyclerView.removeOnScrollListener(this.scrollListener);
            }
            this.recyclerView = view;
            if (view == null) {
                invalidate();
                return;
            }
            // A new listener is created for each binding and kept in scrollListener, so the next
            // binding can remove exactly this one.
            this.scrollListener = new RecyclerView.OnScrollListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    Object[] objArr = {recyclerView, new Integer(newState)};
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d675c621d3313ee968d2cf405f18da02", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d675c621d3313ee968d2cf405f18da02");
                        return;
                    }
                    // Passes the state change on unchanged; only onScrolled updates the position.
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    Object[] objArr = {recyclerView, new Integer(dx), new Integer(dy)};
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0b9ab866da6afe85beb10c706e770637", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0b9ab866da6afe85beb10c706e770637");
                        return;
                    }
                    // The bound view must use a LinearLayoutManager or a subclass, or this cast
                    // throws ClassCastException. When no item is visible the position is
                    // RecyclerView.NO_POSITION (-1), and no bar is highlighted.
                    int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    // The first visible item becomes the highlighted one even when it is only
                    // partly on screen.
                    LinePageIndicator.this.setCurrentItem(firstVisibleItemPosition);
                }
            };
            view.addOnScrollListener(this.scrollListener);
            invalidate();
        }
    }

    @Override // android.view.View
    public void onRestoreInstanceState(Parcelable state) {
        Object[] objArr = {state};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c4752a8bb4b318d215c0c1719ddbc8c9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c4752a8bb4b318d215c0c1719ddbc8c9");
            return;
        }
        // Assumes the state came from onSaveInstanceState below; any other Parcelable throws
        // ClassCastException.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        this.currentPosition = savedState.currentPosition;
        // Writes the field directly instead of calling setCurrentItem, so restoring works before
        // any RecyclerView is bound.
        requestLayout();
    }

    @Override // android.view.View
    public Parcelable onSaveInstanceState() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "dc4e6f586e76c9a3dff3c67769c0ba32", 4611686018427387904L)) {
            return (Parcelable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "dc4e6f586e76c9a3dff3c67769c0ba32");
        }
        // Wraps the superclass state so View's own saved data is kept alongside currentPosition.
        SavedState savedState = new SavedState(super.onSaveInstanceState());
        savedState.currentPosition = this.currentPosition;
        return savedState;
    }

    /**
     * Carries currentPosition after the superclass state in a parcel. The parcel constructor must
     * read the fields in the same order that writeToParcel writes them.
     */
    public static class SavedState extends View.BaseSavedState {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The framework uses this to rebuild a SavedState from a parcel and to create typed arrays
         * of it.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public SavedState createFromParcel(Parcel parcel) {
                Object[] objArr = {parcel};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "784d8f99f6e70b684c681260297f05ad", 4611686018427387904L)) {
                    return (SavedState) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "784d8f99f6e70b684c681260297f05ad");
                }
                return new SavedState(parcel);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        public int currentPosition;

        public SavedState(Parcelable parcelable) {
            super(parcelable);
            Object[] objArr = {parcelable};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6ba7d07bae5fb88062a79845b8e4d59a", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6ba7d07bae5fb88062a79845b8e4d59a");
            }
        }

        private SavedState(Parcel in) {
            super(in);
            Object[] objArr = {in};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e28044f205f2e9c5cb44b739f63a7461", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e28044f205f2e9c5cb44b739f63a7461");
                return;
            }
            // Read after super(in) has consumed the superclass part, matching the write order
            // below.
            this.currentPosition = in.readInt();
        }

        @Override // android.view.AbsSavedState
        public void writeToParcel(Parcel out, int flags) {
            Object[] objArr = {out, new Integer(flags)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "134c06b97e16025d0950dde3412ccb0a", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "134c06b97e16025d0950dde3412ccb0a");
                return;
            }
            super.writeToParcel(out, flags);
            // Written after the superclass state so the parcel constructor finds it next.
            out.writeInt(this.currentPosition);
        }
    }
}
