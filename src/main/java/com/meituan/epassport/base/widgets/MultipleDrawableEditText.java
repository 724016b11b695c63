/*
 * An auto-complete text field that can place a group of icons along each of its four sides, drawn
 * beside the text and clickable one by one. A setter stores a side's drawables, optional sizes and
 * listeners, then buildLayer paints the group once into a bitmap and records where each icon sits
 * inside it. The overridden padding getters widen that side's padding so the text keeps clear of
 * the icons, and updatePadding pushes those values into the view. onDraw places each bitmap in its
 * reserved band by gravity and saves the result as the layer's bounds. onTouchEvent tests presses
 * against those bounds and the per-icon rectangles to pick which listener to call.
 */
package com.meituan.epassport.base.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;

import com.sankuai.meituan.merchant.R;

import java.util.Locale;

public class MultipleDrawableEditText extends AppCompatAutoCompleteTextView {

    public static final String TAG = MultipleDrawableEditText.class.getSimpleName();
    /**
     * Each side's pre-rendered icon group; setRightDrawables rebuilds rightLayer, or sets it to
     * null when given no icons.
     */
    public DrawableLayer leftLayer, topLayer, rightLayer, bottomLayer;
    /**
     * Padding the view had at construction, before any icons were added; it is the outer edge of
     * each icon band, and the padding a side returns to when it has no icons.
     */
    public Rect paddingRect;
    public int defaultPadding, defaultSpace, defaultDrawableSize;
    /**
     * Per side, padding is the gap between the icon band and the text, and space is the gap
     * between neighbouring icons in the band.
     */
    public int leftPadding, leftSpace, topPadding, topSpace,
            rightPadding, rightSpace, bottomPadding, bottomSpace;
    public int drawablesWidth, drawablesHeight;
    /**
     * onDraw draws a side only when its flag is set, and updatePadding uses the flag to choose
     * computed or original padding; setRightDrawables keeps hasRight in step with rightLayer.
     */
    public boolean hasLeft, hasTop, hasRight, hasBottom;

    public Rect tempRect;
    public Paint paint;

    // Region pressed on ACTION_DOWN: 1 left, 2 top, 3 right, 4 bottom, -1 none
    public int pressedRegion;

    /**
     * For each side, drawables, sizes and listeners share one index; a sizes entry is a {width,
     * height} pair, and a null entry means the intrinsic size is used.
     */
    public Drawable[] leftDrawables, topDrawables, rightDrawables, bottomDrawables;
    public int[][] leftSizes, topSizes, rightSizes, bottomSizes;
    /**
     * A listener array that is null, shorter than the drawables, or holding null leaves those
     * icons without a click action.
     */
    public OnClickListener[] leftListeners, topListeners, rightListeners, bottomListeners;

    {
        // The instance initializer runs after the super constructor and before readAttributes, so
        // these defaults cover attributes missing from XML and the constructor without attributes.
        defaultPadding = getResources().getDimensionPixelSize(R.dimen.dp_3);
        defaultSpace = getResources().getDimensionPixelSize(R.dimen.dp_5);
        defaultDrawableSize = getResources().getDimensionPixelSize(R.dimen.dp_15);

        leftPadding = defaultPadding;
        leftSpace = defaultSpace;
        topPadding = defaultPadding;
        topSpace = defaultSpace;
        rightPadding = defaultPadding;
        rightSpace = defaultSpace;
        bottomPadding = defaultPadding;
        bottomSpace = defaultSpace;

        drawablesWidth = defaultDrawableSize;
        drawablesHeight = defaultDrawableSize;

        // Scratch rectangle that onDraw reuses for each side's container, so drawing allocates no
        // new rectangle per side.
        tempRect = new Rect();
    }

    public MultipleDrawableEditText(Context context) {
        super(context);
        // Every constructor must reach readAttributes, because it creates paddingRect, which every
        // padding getter and onDraw dereference.
        readAttributes(null);
    }

    public MultipleDrawableEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public MultipleDrawableEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    /**
     * Places the layer's bitmap inside container by gravity and writes the result into r; the
     * vertical and horizontal parts are handled separately, and unknown values fall back to top
     * and left. Example: container top 8 and height 84 with a bitmap 20 tall under CENTER_VERTICAL
     * gives top = 8 + (84 - 20) / 2 = 40. A bitmap larger than the container gets a negative
     * offset and overhangs it.
     */
    private void alignBitmap(DrawableLayer layer, Rect container, int gravity, Rect r) {
        final int gravityHorizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        final int gravityVertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;

        int drawableWidth = layer.bitmap.getWidth();
        int drawableHeight = layer.bitmap.getHeight();

        int left, top;

        switch (gravityVertical) {
            case Gravity.CENTER_VERTICAL:
                top = container.top + (container.height() - drawableHeight) / 2;
                break;
            case Gravity.BOTTOM:
                top = container.top + container.height() - drawableHeight;
                break;
            case Gravity.TOP:
                // fall
            default:
                top = container.top;
                break;
        }
        switch (gravityHorizontal) {
            case Gravity.CENTER_HORIZONTAL:
                left = container.left + (container.width() - drawableWidth) / 2;
                break;
            case Gravity.RIGHT:
                left = container.left + container.width() - drawableWidth;
                break;
            case Gravity.LEFT:
                // fall
            default:
                left = container.left;
                break;
        }

        // onDraw passes the layer's own bounds as r, so this both positions the drawing and sets
        // the hit area that the touch handlers test.
        r.set(left, top, left + layer.bitmap.getWidth(), top + layer.bitmap.getHeight());
    }

    /**
     * The drawable is rendered at its intrinsic size and then stretched into rect, so a custom
     * size scales that image rather than rendering the icon again at the new size.
     */
    private void drawDrawable(Canvas canvas, Drawable drawable, Rect rect) {
        Bitmap bitmap = toBitmap(drawable);
        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), rect, null);
    }

    private void readAttributes(AttributeSet attrs) {
        paint = new Paint();
        paint.setColor(Color.RED);
        paint.setStrokeWidth(3f);

        // The super getters read the base padding directly; the overridden getters cannot be used
        // here because they depend on paddingRect itself.
        paddingRect = new Rect(
                super.getPaddingLeft(),
                super.getPaddingTop(),
                super.getPaddingRight(),
                super.getPaddingBottom()
        );

        if (attrs != null) {
            // Indices below follow the order of this attribute array
            TypedArray a = getContext().obtainStyledAttributes(attrs, new int[]{
                    R.attr.ep_drawablePaddingBottom,
                    R.attr.ep_drawablePaddingLeft,
                    R.attr.ep_drawablePaddingRight,
                    R.attr.ep_drawablePaddingTop,
                    R.attr.ep_drawableSpaceBottom,
                    R.attr.ep_drawableSpaceLeft,
                    R.attr.ep_drawableSpaceRight,
                    R.attr.ep_drawableSpaceTop,
                    R.attr.ep_drawablesHeight,
                    R.attr.ep_drawablesWidth});
            // Each value falls back to the default set in the initializer when its attribute is
            // absent.
            leftPadding = a.getDimensionPixelSize(1, defaultPadding);
            topPadding = a.getDimensionPixelSize(3, defaultPadding);
            rightPadding = a.getDimensionPixelSize(2, defaultPadding);
            bottomPadding = a.getDimensionPixelSize(0, defaultPadding);

            leftSpace = a.getDimensionPixelSize(5, defaultSpace);
            topSpace = a.getDimensionPixelSize(7, defaultSpace);
            rightSpace = a.getDimensionPixelSize(6, defaultSpace);
            bottomSpace = a.getDimensionPixelSize(4, defaultSpace);

            drawablesWidth = a.getDimensionPixelSize(9, defaultDrawableSize);
            drawablesHeight = a.getDimensionPixelSize(8, defaultDrawableSize);

            // After recycle the TypedArray goes back to the system and must not be read again.
            a.recycle();
        }
    }

    /**
     * Fills layer.rects with each drawable's position inside the layer bitmap, using the totals
     * from buildLayer to centre every icon across the axis the icons are not laid along.
     */
    private void layoutDrawables(Drawable[] drawables, @OrientationMode int orientation, int[][] widthHeightSet, int space, int totalWidth, int totalHeight, DrawableLayer layer) {
        // orientation 0 places the drawables side by side, otherwise one below another
        if (orientation == 0) {
            int left = 0;
            for (int i = 0; i < drawables.length; i++) {
                Drawable drawable = drawables[i];
                Rect rect = null;
                if (widthHeightSet != null && widthHeightSet[i] != null) {
                    // Example: total height 20 and icon height 15 give top (20 - 15) / 2 = 2;
                    // integer division rounds down.
                    int top = (totalHeight - widthHeightSet[i][1]) / 2;
                    rect = new Rect(left, top, left + widthHeightSet[i][0], top + widthHeightSet[i][1]);
                } else {
                    int top = (totalHeight - drawable.getIntrinsicHeight()) / 2;
                    rect = new Rect(left, top, left + drawable.getIntrinsicWidth(), top + drawable.getIntrinsicHeight());
                }
                layer.rects[i] = rect;
                // The next icon starts after this one plus the gap, so widths 15 and 20 with space
                // 5 occupy 0..15 and 20..40.
                left += layer.rects[i].width() + space;
            }
        } else {
            // Any orientation other than 0 stacks icons downward, centring each one across the
            // total width.
            int top = 0;
            for (int i = 0; i < drawables.length; i++) {
                Drawable drawable = drawables[i];
                Rect rect = null;
                if (widthHeightSet != null && widthHeightSet[i] != null) {
                    int left = (totalWidth - widthHeightSet[i][0]) / 2;
                    rect = new Rect(left, top, left + widthHeightSet[i][0], top + widthHeightSet[i][1]);
                } else {
                    int left = (totalWidth - drawable.getIntrinsicHeight()) / 2;
                    rect = new Rect(left, top, left + drawable.getIntrinsicWidth(), top + drawable.getIntrinsicHeight());
                }
                layer.rects[i] = rect;
                top += layer.rects[i].height() + space;
            }
        }
    }

    /**
     * Measures the group, lays it out and paints every drawable into one bitmap, so onDraw needs a
     * single bitmap draw per side. drawables must not be empty and every size must come out
     * positive: with no drawables the total is minus space, and Bitmap.createBitmap rejects a
     * width or height that is not above zero.
     */
    private DrawableLayer buildLayer(Drawable[] drawables, @OrientationMode int orientation, int[][] widthHeightSet, int space) {
        DrawableLayer layer = new DrawableLayer();
        layer.rects = new Rect[drawables.length];
        layer.orientation = orientation;

        int totalWidth = 0;
        int totalHeight = 0;
        if (orientation == 0) {
            for (int i = 0; i < drawables.length; i++) {
                Drawable drawable = drawables[i];
                if (widthHeightSet != null && widthHeightSet[i] != null) {
                    totalWidth += widthHeightSet[i][0];
                    if (totalHeight < widthHeightSet[i][1]) {
                        totalHeight = widthHeightSet[i][1];
                    }
                } else {
                    totalWidth += drawable.getIntrinsicWidth();
                    if (totalHeight < drawable.getIntrinsicHeight()) {
                        totalHeight = drawable.getIntrinsicHeight();
                    }
                }
                // A gap is added after every icon and the last one is taken back below; widths 15
                // and 20, heights 15 and 20, space 5 give 15 + 5 + 20 + 5 - 5 = 40 wide and 20
                // tall.
                totalWidth += space;
            }
            totalWidth -= space;
        } else {
            for (int i = 0; i < drawables.length; i++) {
                Drawable drawable = drawables[i];
                if (widthHeightSet != null && widthHeightSet[i] != null) {
                    totalHeight += widthHeightSet[i][1];
                    if (totalWidth < widthHeightSet[i][0]) {
                        totalWidth = widthHeightSet[i][0];
                    }
                } else {
                    totalHeight += drawable.getIntrinsicHeight();
                    if (totalWidth < drawable.getIntrinsicWidth()) {
                        totalWidth = drawable.getIntrinsicWidth();
                    }
                }
                totalHeight += space;
            }
            totalHeight -= space;
        }

        // Layout centres icons using the final totals, so it must come after measuring.
        layoutDrawables(drawables, orientation, widthHeightSet, space, totalWidth, totalHeight, layer);

        // ARGB_8888 keeps the areas around and between icons transparent over the text field.
        Bitmap bitmap = Bitmap.createBitmap(totalWidth, totalHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        for (int i = 0; i < drawables.length; i++) {
            drawDrawable(canvas, drawables[i], layer.rects[i]);
        }

        layer.bitmap = bitmap;

        return layer;
    }

    /**
     * Records which side's on-screen bounds contain the press, checking left, top, right, then
     * bottom, so the first match wins where bands overlap. Returning true claims the gesture.
     * Bounds come from the last onDraw, so a layer that has not been drawn yet is tested at the
     * bounds it was built with.
     */
    private boolean handleDownTouch(int x, int y) {
        if (leftLayer != null && leftLayer.bounds != null &&
                leftLayer.bounds.contains(x, y)) {
            pressedRegion = 1;
            return true;
        } else if (topLayer != null && topLayer.bounds != null &&
                topLayer.bounds.contains(x, y)) {
            pressedRegion = 2;
            return true;
        } else if (rightLayer != null && rightLayer.bounds != null &&
                rightLayer.bounds.contains(x, y)) {
            pressedRegion = 3;
            return true;
        } else if (bottomLayer != null && bottomLayer.bounds != null &&
                bottomLayer.bounds.contains(x, y)) {
            pressedRegion = 4;
            return true;
        }
        pressedRegion = -1;
        return false;
    }

    /**
     * A click fires only when the release lands in the bounds of the same side that took the
     * press, so dragging from one band to another or onto the text fires nothing; with no match
     * pressedRegion goes back to -1.
     */
    private boolean handleUpTouch(int x, int y) {
        if (handleLeftTouch(x, y)) {
            return true;
        } else if (handleRightTouch(x, y)) {
            return true;
        } else if (handleTopTouch(x, y)) {
            return true;
        } else if (handleBottomTouch(x, y)) {
            return true;
        }
        pressedRegion = -1;
        return false;
    }

    /**
     * Shifts view coordinates into layer-local ones, matching the rects inside the bitmap, then
     * calls the listener of each icon containing the point. It returns true even when the point
     * falls in a gap between icons, so any release inside the band is consumed.
     */
    private boolean clickBottomDrawables(int x, int y) {
        if (bottomLayer == null || bottomLayer.rects == null || bottomLayer.rects.length == 0) {
            return false;
        }
        x -= bottomLayer.bounds.left;
        y -= bottomLayer.bounds.top;
        for (int i = 0; i < bottomLayer.rects.length; i++) {
            if (bottomLayer.rects[i].contains(x, y)) {
                if (bottomListeners != null &&
                        bottomListeners.length > i && bottomListeners[i] != null) {
                    bottomListeners[i].onClick(this);
                }
            }
        }
        return true;
    }

    /**
     * Only a release that follows a press recorded as region 4 reaches the bottom icons.
     */
    private boolean handleBottomTouch(int x, int y) {
        if (bottomLayer != null && bottomLayer.bounds != null &&
                bottomLayer.bounds.contains(x, y) &&
                pressedRegion == 4) {
            return clickBottomDrawables(x, y);
        }
        return false;
    }

    /**
     * Example: bounds.left 10 and touch x 32 give local x 22, inside the second icon at 20..40, so
     * leftListeners[1] fires. Rect.contains includes the left and top edges but not the right and
     * bottom ones, so neighbouring icons with zero space never both fire.
     */
    private boolean clickLeftDrawables(int x, int y) {
        if (leftLayer == null || leftLayer.rects == null || leftLayer.rects.length == 0) {
            return false;
        }
        x -= leftLayer.bounds.left;
        y -= leftLayer.bounds.top;
        for (int i = 0; i < leftLayer.rects.length; i++) {
            if (leftLayer.rects[i].contains(x, y)) {
                if (leftListeners != null &&
                        leftListeners.length > i && leftListeners[i] != null) {
                    leftListeners[i].onClick(this);
                }
            }
        }
        return true;
    }

    /**
     * Requires the press to have been recorded as region 1.
     */
    private boolean handleLeftTouch(int x, int y) {
        if (leftLayer != null && leftLayer.bounds != null &&
                leftLayer.bounds.contains(x, y) &&
                pressedRegion == 1) {
            return clickLeftDrawables(x, y);
        }
        return false;
    }

    /**
     * Same routing for the right layer; the index into rightListeners is the icon's position in
     * the rightDrawables array given to setRightDrawables.
     */
    private boolean clickRightDrawables(int x, int y) {
        if (rightLayer == null || rightLayer.rects == null || rightLayer.rects.length == 0) {
            return false;
        }
        x -= rightLayer.bounds.left;
        y -= rightLayer.bounds.top;
        for (int i = 0; i < rightLayer.rects.length; i++) {
            if (rightLayer.rects[i].contains(x, y)) {
                if (rightListeners != null &&
                        rightListeners.length > i && rightListeners[i] != null) {
                    rightListeners[i].onClick(this);
                }
            }
        }
        return true;
    }

    /**
     * Requires the press to have been recorded as region 3.
     */
    private boolean handleRightTouch(int x, int y) {
        if (rightLayer != null && rightLayer.bounds != null &&
                rightLayer.bounds.contains(x, y) &&
                pressedRegion == 3) {
            return clickRightDrawables(x, y);
        }
        return false;
    }

    /**
     * Same routing for the top layer, with coordinates made relative to its bounds.
     */
    private boolean clickTopDrawables(int x, int y) {
        if (topLayer == null || topLayer.rects == null || topLayer.rects.length == 0) {
            return false;
        }
        x -= topLayer.bounds.left;
        y -= topLayer.bounds.top;
        for (int i = 0; i < topLayer.rects.length; i++) {
            if (topLayer.rects[i].contains(x, y)) {
                if (topListeners != null &&
                        topListeners.length > i && topListeners[i] != null) {
                    topListeners[i].onClick(this);
                }
            }
        }
        return true;
    }

    /**
     * Requires the press to have been recorded as region 2.
     */
    private boolean handleTopTouch(int x, int y) {
        if (topLayer != null && topLayer.bounds != null &&
                topLayer.bounds.contains(x, y) &&
                pressedRegion == 2) {
            return clickTopDrawables(x, y);
        }
        return false;
    }

    /**
     * setPadding stores these totals as the view's real padding, so the text area shrinks to leave
     * room for the icons; sides without icons are reset to the padding captured at construction.
     */
    private void updatePadding() {
        setPadding(
                hasLeft ? getPaddingLeft() : paddingRect.left,
                hasTop ? getPaddingTop() : paddingRect.top,
                hasRight ? getPaddingRight() : paddingRect.right,
                hasBottom ? getPaddingBottom() : paddingRect.bottom
        );
    }

    /**
     * Opaque drawables get RGB_565, which has no alpha channel; all others get ARGB_8888.
     * setBounds is called on the drawable itself, so its bounds change for every other user of the
     * same instance. The intrinsic size must be positive: a drawable without one reports -1 and
     * createBitmap throws.
     */
    public Bitmap toBitmap(Drawable drawable) {
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();

        Bitmap bitmap = Bitmap.createBitmap(drawableWidth, drawableHeight, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawableWidth, drawableHeight);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Room the bottom band needs: original bottom padding, bottomPadding, and each icon's extent
     * plus bottomSpace, minus the last gap. Each icon adds bottomSizes[i][1] when given, otherwise
     * its intrinsic width. With no bottom icons it returns the base padding.
     */
    @Override
    public int getPaddingBottom() {
        int size = paddingRect.bottom + bottomPadding;
        if (bottomDrawables != null && bottomDrawables.length > 0) {
            for (int i = 0; i < bottomDrawables.length; i++) {
                Drawable drawable = bottomDrawables[i];
                int width = drawable.getIntrinsicWidth();
                if (bottomSizes != null && bottomSizes[i] != null) {
                    width = bottomSizes[i][1];
                }
                size += width + bottomSpace;
            }
        }
        if (bottomDrawables == null || bottomDrawables.length == 0) {
            return super.getPaddingBottom();
        }
        return size - bottomSpace;
    }

    /**
     * Example: original 10, leftPadding 3, icon widths 15 and 20, leftSpace 5 give 10 + 3 + (15 +
     * 5) + (20 + 5) - 5 = 53. This is both the text inset and, through onDraw, the point where the
     * left band ends.
     */
    @Override
    public int getPaddingLeft() {
        int size = paddingRect.left + leftPadding;
        int width = 0;
        if (leftDrawables != null && leftDrawables.length > 0) {
            for (int i = 0; i < leftDrawables.length; i++) {
                Drawable drawable = leftDrawables[i];
                if (leftSizes != null && leftSizes[i] != null) {
                    width = leftSizes[i][0];
                } else {
                    width = drawable.getIntrinsicWidth();
                }
                size += width + leftSpace;
            }
        }
        if (leftDrawables == null || leftDrawables.length == 0) {
            return super.getPaddingLeft();
        }
        return size - leftSpace;
    }

    /**
     * Sums like getPaddingLeft, with leftSizes replaced by rightSizes[i][0]. onDraw also calls it
     * to keep the top and bottom bands within the text's width.
     */
    @Override
    public int getPaddingRight() {
        int size = paddingRect.right + rightPadding;
        int width = 0;
        if (rightDrawables != null && rightDrawables.length > 0) {
            for (int i = 0; i < rightDrawables.length; i++) {
                Drawable drawable = rightDrawables[i];
                if (rightSizes != null && rightSizes[i] != null) {
                    width = rightSizes[i][0];
                } else {
                    width = drawable.getIntrinsicWidth();
                }
                size += width + rightSpace;
            }
        }
        if (rightDrawables == null || rightDrawables.length == 0) {
            return super.getPaddingRight();
        }
        return size - rightSpace;
    }

    /**
     * Room the top band needs, built the same way as getPaddingBottom from topSizes[i][1] or the
     * intrinsic width, with topSpace between icons.
     */
    @Override
    public int getPaddingTop() {
        int size = paddingRect.top + topPadding;
        if (topDrawables != null && topDrawables.length > 0) {
            for (int i = 0; i < topDrawables.length; i++) {
                Drawable drawable = topDrawables[i];
                int width = drawable.getIntrinsicWidth();
                if (topSizes != null && topSizes[i] != null) {
                    width = topSizes[i][1];
                }
                size += width + topSpace;
            }
        }
        if (topDrawables == null || topDrawables.length == 0) {
            return super.getPaddingTop();
        }
        return size - topSpace;
    }

    /**
     * The text is drawn first and the icon bands on top. Each band's container runs from the
     * original padding to the gap next to the text. Scroll offsets are added because the canvas is
     * already shifted by the scroll, which keeps the icons fixed while the text scrolls.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (hasLeft) {
            leftLayer.bitmap.prepareToDraw();

            int containerLeft = paddingRect.left + getScrollX();
            int containerTop = getPaddingTop() + getScrollY();
            // Example: paddingRect.left 10, getPaddingLeft 53 and leftPadding 3 give a container
            // from 10 to 50, exactly the 40-pixel width of the bitmap built for that group.
            int containerRight = getPaddingLeft() - leftPadding + getScrollX();
            int containerBottom = getHeight() - getPaddingBottom() + getScrollY();
            tempRect.set(containerLeft, containerTop, containerRight, containerBottom);

            alignBitmap(leftLayer, tempRect, leftLayer.gravity, leftLayer.bounds);
            canvas.drawBitmap(leftLayer.bitmap, DrawableLayer.rectOf(leftLayer), leftLayer.bounds, null);
        }
        if (hasRight) {
            rightLayer.bitmap.prepareToDraw();

            // The right band starts after the text area plus the rightPadding gap and ends at the
            // original right padding.
            int containerLeft = getWidth() - getPaddingRight() + rightPadding + getScrollX();
            int containerTop = getPaddingTop() + getScrollY();
            int containerRight = getWidth() - paddingRect.right + getScrollX();
            int containerBottom = getHeight() - getPaddingBottom() + getScrollY();
            tempRect.set(containerLeft, containerTop, containerRight, containerBottom);

            alignBitmap(rightLayer, tempRect, rightLayer.gravity, rightLayer.bounds);
            canvas.drawBitmap(rightLayer.bitmap, DrawableLayer.rectOf(rightLayer), rightLayer.bounds, null);
        }
        if (hasTop) {
            topLayer.bitmap.prepareToDraw();

            // Top and bottom bands span only between the left and right paddings, so they never
            // cover the side bands.
            int containerLeft = getPaddingLeft() + getScrollX();
            int containerTop = paddingRect.top + getScrollY();
            int containerRight = getWidth() - getPaddingRight() + getScrollX();
            int containerBottom = getPaddingTop() - topPadding + getScrollY();
            tempRect.set(containerLeft, containerTop, containerRight, containerBottom);

            alignBitmap(topLayer, tempRect, topLayer.gravity, topLayer.bounds);
            canvas.drawBitmap(topLayer.bitmap, DrawableLayer.rectOf(topLayer), topLayer.bounds, null);
        }
        if (hasBottom) {
            bottomLayer.bitmap.prepareToDraw();

            int containerLeft = getPaddingLeft() + getScrollX();
            int containerTop = getHeight() - getPaddingBottom() + bottomPadding + getScrollY();
            int containerRight = getWidth() - getPaddingRight() + getScrollX();
            int containerBottom = getHeight() - paddingRect.bottom + getScrollY();
            tempRect.set(containerLeft, containerTop, containerRight, containerBottom);

            alignBitmap(bottomLayer, tempRect, bottomLayer.gravity, bottomLayer.bounds);
            canvas.drawBitmap(bottomLayer.bitmap, DrawableLayer.rectOf(bottomLayer), bottomLayer.bounds, null);
        }
    }

    /**
     * Touch coordinates get the scroll added so they share the space of the bounds set in onDraw.
     * Only DOWN and UP are examined; other actions go straight to the text field. When a band
     * claims the event, the text field's own handling is skipped for that event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int x = (int) event.getX() + getScrollX();
        final int y = (int) event.getY() + getScrollY();

        boolean handleFlag = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handleFlag = handleDownTouch(x, y);
                break;
            case MotionEvent.ACTION_UP:
                String.format(Locale.getDefault(), "ACTION_UP: x = %d ,y = %d", x, y);
                handleFlag = handleUpTouch(x, y);
                break;
        }
        return handleFlag || super.onTouchEvent(event);
    }

    /**
     * Replaces all right-side state at once. padding and space overwrite rightPadding and
     * rightSpace even when the array is empty, and the icons are laid out side by side. Returns
     * this so calls can be chained.
     */
    public MultipleDrawableEditText setRightDrawables(@Nullable Drawable[] rightDrawables, int[][] widthHeightSet, int gravity, int padding, int space, OnClickListener[] listeners) {
        this.rightDrawables = rightDrawables;
        this.rightSizes = widthHeightSet;
        this.rightPadding = padding;
        this.rightSpace = space;
        this.rightListeners = listeners;
        if (rightDrawables != null && rightDrawables.length > 0) {
            rightLayer = buildLayer(rightDrawables, 0, widthHeightSet, space);
            hasRight = true;
            rightLayer.gravity = gravity;
            // Placeholder at the origin with the bitmap's size; the next onDraw moves it to its
            // real place in the view.
            rightLayer.bounds = new Rect(0, 0, rightLayer.bitmap.getWidth(), rightLayer.bitmap.getHeight());
        } else {
            rightLayer = null;
            hasRight = false;
        }
        // Padding is updated before invalidate, so the text is laid out around the new band when
        // the view redraws.
        updatePadding();
        invalidate();
        return this;
    }

    /**
     * Gravity.CENTER holds both centre bits, so the group is centred both ways; the current
     * rightPadding and rightSpace are kept.
     */
    public MultipleDrawableEditText setRightDrawablesCentered(@Nullable Drawable[] rightDrawables, int[][] widthHeightSet, OnClickListener[] listeners) {
        return setRightDrawables(rightDrawables, widthHeightSet, Gravity.CENTER, rightPadding, rightSpace, listeners);
    }

    /**
     * One side's rendered group: the bitmap, each icon's rect in bitmap coordinates, the bitmap's
     * bounds in view coordinates after the last draw, and its gravity.
     */
    private static class DrawableLayer {
        public Bitmap bitmap;
        public Rect[] rects;
        public Rect bounds;
        public Rect scratchRect;
        public int gravity;
        @OrientationMode
        public int orientation;

        /**
         * Returns the same scratch instance on every call and overwrites it each time, so callers
         * use it at once as the full-bitmap source rectangle.
         */
        private Rect computeRect() {
            if (scratchRect == null) {
                scratchRect = new Rect();
            }

            scratchRect.set(
                    0,
                    0,
                    bitmap.getWidth(),
                    bitmap.getHeight()
            );
            return scratchRect;
        }

        public static Rect rectOf(DrawableLayer layer) {
            return layer.computeRect();
        }
    }
}
