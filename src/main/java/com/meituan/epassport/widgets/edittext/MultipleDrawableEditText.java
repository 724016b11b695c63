/*
 * Text input that reserves extra padding on its sides and draws a row or column of icons there,
 * and each icon can carry its own click listener. A setter stores the drawables, their sizes and
 * listeners, then buildSideInfo measures them, lays out one Rect per item and paints them all into
 * one side bitmap held in a SideInfo. The getPadding overrides grow the base padding by the side's
 * padding, item sizes and gaps, so the text stays clear of the icons, and onDraw places the side
 * bitmap in that reserved strip using the side's gravity. onDraw also stores the placed rectangle
 * in SideInfo.bounds, which the touch code hit-tests: a press inside a side marks it active, and a
 * release inside that same side fires the listener of the item under the finger.
 */
package com.meituan.epassport.widgets.edittext;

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
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;

import com.sankuai.meituan.merchant.R;

import java.util.Locale;

public class MultipleDrawableEditText extends AppCompatAutoCompleteTextView {

    public static final String TAG = MultipleDrawableEditText.class.getSimpleName();
    /**
     * Holds the side that took the last consumed ACTION_DOWN, as one of the ACTIVE_ constants, and
     * a release only triggers clicks on the side stored here. As an int field it starts at 0,
     * which matches none of those constants until the first press sets it.
     */
    public int activeSide; //当前激活 side
    /**
     * Fallback sizes in pixels, loaded from dimension resources in each constructor; XML
     * attributes can override the per-side values that start from them.
     */
    protected int defaultDrawableSize;
    protected int defaultPadding;
    protected int defaultSpace;
    /**
     * A setter that turns one of these flags on also builds the matching SideInfo, and onDraw
     * dereferences that SideInfo without a null check, so the flag and the SideInfo must change
     * together.
     */
    public boolean leftEnabled; // 在 left 是否有设置 drawable
    public boolean topEnabled; // 在 top 是否有设置 drawable
    public boolean rightEnabled; // 在 right 是否有设置 drawable
    public boolean bottomEnabled; // 在 bottom 是否有设置 drawable
    private boolean initialized;
    private Paint paint; // 画笔
    private int drawablesWidth; // TODO not used
    private int drawablesHeight; // TODO not used
    /**
     * Holds the view's own padding, captured in initAttributes before any icon space is added;
     * updatePadding falls back to it and the getPadding overrides start their sums from it.
     */
    private Rect paddingRect; // 默认 padding 属性
    /**
     * Reused for each side's container in onDraw, so drawing does not allocate a Rect per side on
     * every frame.
     */
    private Rect scratchRect; // 临时 rect
    /**
     * The *Padding values separate the text from the icon strip and the *Space values separate
     * neighbouring icons; both feed the getPadding overrides and the strip positions in onDraw.
     */
    private int leftPadding; // 默认左往右 padding
    private int leftSpace; // 默认左往右间隔
    private int topPadding; // 默认上往下 padding
    private int topSpace; // 默认上往下间隔
    private int rightPadding; // 默认右往左 padding
    private int rightSpace; // 默认右往左间隔
    private int bottomPadding; // 默认下往上 padding
    private int bottomSpace; // 默认下往上间隔
    /**
     * Each row, where not null, is {width, height} in pixels for the drawable at the same index; a
     * null array or null row makes the code use that drawable's intrinsic size instead. Where an
     * array is given it needs at least as many rows as there are drawables, or indexing throws
     * ArrayIndexOutOfBoundsException.
     */
    private int[][] leftSizes; // drawable 大小
    private int[][] topSizes; // drawable 大小
    private int[][] rightSizes; // drawable 大小
    private int[][] bottomSizes; // drawable 大小
    private Drawable[] leftDrawables; // drawable 数组
    private Drawable[] topDrawables; // drawable 数组
    private Drawable[] rightDrawables; // drawable 数组
    private Drawable[] bottomDrawables; // drawable 数组
    /**
     * Indexed like the drawables; the array may be shorter than the drawables or hold nulls, and
     * such items are drawn but ignore clicks.
     */
    private OnClickListener[] leftListeners; // 与 drawable 对应的点击事件
    private OnClickListener[] topListeners; // 与 drawable 对应的点击事件
    private OnClickListener[] rightListeners; // 与 drawable 对应的点击事件
    private OnClickListener[] bottomListeners; // 与 drawable 对应的点击事件
    /**
     * Built from the drawables by buildSideInfo; null while the side has no drawables.
     */
    private SideInfo leftInfo; // 相关绘制信息
    private SideInfo topInfo; // 相关绘制信息
    private SideInfo rightInfo; // 相关绘制信息
    private SideInfo bottomInfo; // 相关绘制信息


    /**
     * All three constructors set the same defaults first, so that initAttributes, which runs last,
     * can override them.
     */
    public MultipleDrawableEditText(Context context) {
        super(context);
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
        initialized = false;
        scratchRect = new Rect();
        initAttributes(null);
    }

    /**
     * Used when inflated from XML; attrs supply the mdet_ attributes read in initAttributes.
     */
    public MultipleDrawableEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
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
        initialized = false;
        scratchRect = new Rect();
        initAttributes(attrs);
    }

    /**
     * defStyleAttr goes to the superclass only; initAttributes reads the mdet_ attributes from
     * attrs alone, without that style.
     */
    public MultipleDrawableEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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
        initialized = false;
        scratchRect = new Rect();
        initAttributes(attrs);
    }

    /*
    * 初始化属性
    * */
    private void initAttributes(AttributeSet attrs) {
        paint = new Paint();
        paint.setColor(Color.RED);
        paint.setStrokeWidth(3);
        // Read through super so the values are the plain padding from the style and XML, before
        // any icon space is added.
        paddingRect = new Rect(super.getPaddingLeft(), super.getPaddingTop(), super.getPaddingRight(),
                super.getPaddingBottom());
        if (attrs != null) {
            // The numbers passed to getDimensionPixelSize below are positions in this array, for
            // example 1 is mdet_drawablePaddingLeft and 8 is mdet_drawablesHeight, so reordering
            // the array means updating every index.
            TypedArray array = getContext().obtainStyledAttributes(attrs, new int[]{
                    R.attr.mdet_drawablePaddingBottom,
                    R.attr.mdet_drawablePaddingLeft,
                    R.attr.mdet_drawablePaddingRight,
                    R.attr.mdet_drawablePaddingTop,
                    R.attr.mdet_drawableSpaceBottom,
                    R.attr.mdet_drawableSpaceLeft,
                    R.attr.mdet_drawableSpaceRight,
                    R.attr.mdet_drawableSpaceTop,
                    R.attr.mdet_drawablesHeight,
                    R.attr.mdet_drawablesWidth
            });
            // Attributes absent from the XML keep the resource-based defaults.
            leftPadding = array.getDimensionPixelSize(1, defaultPadding);
            topPadding = array.getDimensionPixelSize(3, defaultPadding);
            rightPadding = array.getDimensionPixelSize(2, defaultPadding);
            bottomPadding = array.getDimensionPixelSize(0, defaultPadding);
            leftSpace = array.getDimensionPixelSize(5, defaultSpace);
            topSpace = array.getDimensionPixelSize(7, defaultSpace);
            rightSpace = array.getDimensionPixelSize(6, defaultSpace);
            bottomSpace = array.getDimensionPixelSize(4, defaultSpace);
            drawablesWidth = array.getDimensionPixelSize(9, defaultDrawableSize);
            drawablesHeight = array.getDimensionPixelSize(8, defaultDrawableSize);
            // The TypedArray goes back to the framework here and must not be read after this call.
            array.recycle();
        }
    }

    /**
     * 在右侧设置多个 drawable，居中显示
     */
    public MultipleDrawableEditText setDrawables(@Nullable Drawable[] drawables,
                                                 int[][] sizes,
                                                 OnClickListener[] listeners) {
        // Gravity.CENTER sets both CENTER_VERTICAL and CENTER_HORIZONTAL, so computeBounds centres
        // the strip both ways in its reserved area; the current right padding and space are kept.
        return setDrawablesWithGravity(drawables, sizes, Gravity.CENTER, rightPadding, rightSpace, listeners);
    }

    /**
     * 此方法表示设置多 Drawables 并且设置 gravity，gravity 目前我们只支持在一个边框内，而不是支持任意角度
     * 即 gravity 表示，目前支持左中右，下角中，上角中
     */
    public MultipleDrawableEditText setDrawablesWithGravity(@Nullable Drawable[] drawables,
                                                            int[][] sizes,
                                                            int gravity,
                                                            int padding,
                                                            int space,
                                                            OnClickListener[] listeners) {
        // The fields are assigned before updatePadding runs, so the getPaddingRight override
        // measures the new drawables; padding and space replace rightPadding and rightSpace for
        // all later padding and drawing.
        this.rightDrawables = drawables;
        this.rightSizes = sizes;
        this.rightPadding = padding;
        this.rightSpace = space;
        this.rightListeners = listeners;
        if (drawables != null && drawables.length > 0) {
            // Orientation 0 lays the icons out side by side in a row.
            rightInfo = buildSideInfo(this.rightDrawables, 0, this.rightSizes, this.rightSpace);
            rightEnabled = true;
            rightInfo.gravity = gravity;
            // The bounds start at the origin with the bitmap's size; onDraw replaces them with the
            // placed position, so a touch before the first draw is tested against this origin
            // rectangle.
            rightInfo.bounds = new Rect(0, 0, rightInfo.bitmap.getWidth(), rightInfo.bitmap.getHeight());
        } else {
            rightInfo = null;
            rightEnabled = false;
        }
        // A null or empty array disables the side, so updatePadding restores the base right
        // padding.
        updatePadding();
        invalidate();
        return this;
    }

    /**
     * For each enabled side it passes the override's enlarged value, otherwise the base padding
     * kept in paddingRect, so clearing a side shrinks its padding back. setPadding stores these as
     * the platform padding, which the overrides return through super when their side has no
     * drawables.
     */
    private void updatePadding() {
        setPadding(leftEnabled ? getPaddingLeft() : paddingRect.left,
                topEnabled ? getPaddingTop() : paddingRect.top,
                rightEnabled ? getPaddingRight() : paddingRect.right,
                bottomEnabled ? getPaddingBottom() : paddingRect.bottom);
    }

    @Override
    public int getPaddingLeft() {
        // Sums base padding, leftPadding, each item's width and a gap after each item; subtracting
        // one gap at the end leaves gaps only between items.
        int left = paddingRect.left + leftPadding;
        if (leftDrawables != null && leftDrawables.length > 0) {
            for (int i = 0; i < leftDrawables.length; i++) {
                Drawable drawable = leftDrawables[i];
                // A size row's first entry is the item's width.
                if (leftSizes != null && leftSizes[i] != null) {
                    left += leftSizes[i][0];
                } else {
                    left += drawable.getIntrinsicWidth();
                }
                left += leftSpace;
            }
        }
        // With no drawables the platform value is returned, which updatePadding has set back to
        // the base padding.
        if (leftDrawables == null || leftDrawables.length == 0) {
            return super.getPaddingLeft();
        }
        return left - leftSpace;
    }

    @Override
    public int getPaddingTop() {
        // Same sum as getPaddingLeft along the vertical axis; a given size row contributes its
        // second entry, the height.
        int top = paddingRect.top + topPadding;
        if (topDrawables != null && topDrawables.length > 0) {
            for (int i = 0; i < topDrawables.length; i++) {
                Drawable drawable = topDrawables[i];
                if (topSizes != null && topSizes[i] != null) {
                    top += topSizes[i][1];
                } else {
                    top += drawable.getIntrinsicWidth();
                }
                top += topSpace;
            }
        }
        if (topDrawables == null || topDrawables.length == 0) {
            return super.getPaddingTop();
        }
        return top - topSpace;
    }

    @Override
    public int getPaddingRight() {
        // Example: base right padding 10, rightPadding 3 and two 15 px icons with rightSpace 5
        // give 10 + 3 + 15 + 5 + 15 + 5 - 5 = 48.
        int right = paddingRect.right + rightPadding;
        if (rightDrawables != null) {
            for (int i = 0; i < rightDrawables.length; i++) {
                Drawable drawable = rightDrawables[i];
                if (rightSizes != null && rightSizes[i] != null) {
                    right += rightSizes[i][0];
                } else {
                    right += drawable.getIntrinsicWidth();
                }
                right += rightSpace;
            }
        }
        if (rightDrawables == null || rightDrawables.length == 0) {
            return super.getPaddingRight();
        }
        return right - rightSpace;
    }

    @Override
    public int getPaddingBottom() {
        // Mirrors getPaddingTop for the bottom side, using the height entry of each given size
        // row.
        int bottom = paddingRect.bottom + bottomPadding;
        if (bottomDrawables != null && bottomDrawables.length > 0) {
            for (int i = 0; i < bottomDrawables.length; i++) {
                Drawable drawable = bottomDrawables[i];
                if (bottomSizes != null && bottomSizes[i] != null) {
                    bottom += bottomSizes[i][1];
                } else {
                    bottom += drawable.getIntrinsicWidth();
                }
                bottom += bottomSpace;
            }
        }
        if (bottomDrawables == null || bottomDrawables.length == 0) {
            return super.getPaddingBottom();
        }
        return bottom - bottomSpace;
    }

    /**
     * x and y arrive in the same scrolled coordinates as bounds; subtracting the bounds corner
     * turns them into coordinates inside the side bitmap, where itemRects were laid out.
     */
    private boolean handleLeftClick(int x, int y) {
        boolean handled = true;
        if (leftInfo != null && leftInfo.itemRects != null && leftInfo.itemRects.length != 0) {
            int relativeX = x - leftInfo.bounds.left;
            int relativeY = y - leftInfo.bounds.top;
            for (int i = 0; i < leftInfo.itemRects.length; i++) {
                // Rect.contains excludes the right and bottom edges, so two adjacent items never
                // both match one point; the listener of each matching item is called.
                if (leftInfo.itemRects[i].contains(relativeX, relativeY)) {
                    if (leftListeners != null && leftListeners.length > i && leftListeners[i] != null) {
                        leftListeners[i].onClick(this);
                    }
                }
            }
        } else {
            // Returns true whenever the side has items, even when the touch fell in a gap between
            // them, so such a release is still consumed.
            handled = false;
        }
        return handled;
    }

    /**
     * Example: bounds.left 200 and touch x 222 give relativeX 22; with items laid out at 0..15 and
     * 20..35, the second item's listener fires.
     */
    private boolean handleRightClick(int x, int y) {
        boolean handled = true;
        if (rightInfo != null && rightInfo.itemRects != null && rightInfo.itemRects.length != 0) {
            int relativeX = x - rightInfo.bounds.left;
            int relativeY = y - rightInfo.bounds.top;
            for (int i = 0; i < rightInfo.itemRects.length; i++) {
                if (rightInfo.itemRects[i].contains(relativeX, relativeY)) {
                    if (rightListeners != null && rightListeners.length > i && rightListeners[i] != null) {
                        rightListeners[i].onClick(this);
                    }
                }
            }
        } else {
            handled = false;
        }
        return handled;
    }

    private boolean handleTopClick(int x, int y) {
        boolean handled = true;
        if (topInfo != null && topInfo.itemRects != null && topInfo.itemRects.length != 0) {
            int relativeX = x - topInfo.bounds.left;
            int relativeY = y - topInfo.bounds.top;
            for (int i = 0; i < topInfo.itemRects.length; i++) {
                if (topInfo.itemRects[i].contains(relativeX, relativeY)) {
                    if (topListeners != null && topListeners.length > i && topListeners[i] != null) {
                        topListeners[i].onClick(this);
                    }
                }
            }
        } else {
            handled = false;
        }
        return handled;
    }

    private boolean handleBottomClick(int x, int y) {
        boolean handled = true;
        if (bottomInfo != null && bottomInfo.itemRects != null && bottomInfo.itemRects.length != 0) {
            int relativeX = x - bottomInfo.bounds.left;
            int relativeY = y - bottomInfo.bounds.top;
            for (int i = 0; i < bottomInfo.itemRects.length; i++) {
                if (bottomInfo.itemRects[i].contains(relativeX, relativeY)) {
                    if (bottomListeners != null && bottomListeners.length > i && bottomListeners[i] != null) {
                        bottomListeners[i].onClick(this);
                    }
                }
            }
        } else {
            handled = false;
        }
        return handled;
    }

    /**
     * Positions a rectangle of the bitmap's size inside container and writes it into inOutBounds,
     * reusing the caller's Rect. Vertically it centres, aligns to the bottom, or uses the top for
     * any other vertical gravity; horizontally it aligns right, centres, or uses the left
     * otherwise.
     */
    private void computeBounds(SideInfo info, Rect container, int gravity, Rect inOutBounds) {
        int top;
        int left;
        switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.CENTER_VERTICAL: // 垂直居中
                // Example: container top 20, height 40 and a bitmap 15 high give 20 + (40 - 15) /
                // 2 = 32, the integer division dropping the half pixel.
                top = container.top + (container.height() - info.bitmap.getHeight()) / 2;
                break;
            case Gravity.BOTTOM: // 垂直底部
                top = container.top + container.height() - info.bitmap.getHeight();
                break;
            default:
                top = container.top;
        }
        switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.RIGHT: // 水平居右
                left = container.left + container.width() - info.bitmap.getWidth();
                break;
            case Gravity.CENTER_HORIZONTAL: // 水平居中
                left = container.left + (container.width() - info.bitmap.getWidth()) / 2;
                break;
            default:
                left = container.left;
        }
        inOutBounds.set(left, top, left + info.bitmap.getWidth(), top + info.bitmap.getHeight());
    }

    /**
     * Icons are drawn after the text so they sit on top. Each container adds the scroll offsets
     * because the canvas arrives translated by the scroll, which keeps the icons fixed on screen
     * while the text scrolls.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (leftEnabled) {
            leftInfo.bitmap.prepareToDraw();
            int leftLeft = paddingRect.left + getScrollX();
            int leftTop = getPaddingTop() + getScrollY();
            // The left strip spans from the base left padding to leftPadding short of the text
            // edge, so its width equals the item widths and gaps summed in getPaddingLeft.
            int leftRight = getPaddingLeft() - leftPadding + getScrollX();
            int leftBottom = getHeight() - getPaddingBottom() + getScrollY();
            scratchRect.set(leftLeft, leftTop, leftRight, leftBottom);
            // computeBounds writes the placed rectangle into leftInfo.bounds, which the touch
            // handlers test against afterwards.
            computeBounds(leftInfo, scratchRect, leftInfo.gravity, leftInfo.bounds);
            // Bounds always have the bitmap's size, so the whole bitmap is drawn without scaling.
            canvas.drawBitmap(leftInfo.bitmap, SideInfo.rectOf(leftInfo), leftInfo.bounds, null);
        }
        if (rightEnabled) {
            rightInfo.bitmap.prepareToDraw();
            // The right strip runs from rightPadding past the text edge to the base right padding;
            // with the getPaddingRight example this is 48 - 3 - 10 = 35 = 15 + 5 + 15 px wide,
            // between the top and bottom paddings.
            int rightLeft = getWidth() - getPaddingRight() + rightPadding + getScrollX();
            int rightTop = getPaddingTop() + getScrollY();
            int rightRight = getWidth() - paddingRect.right + getScrollX();
            int rightBottom = getHeight() - getPaddingBottom() + getScrollY();
            scratchRect.set(rightLeft, rightTop, rightRight, rightBottom);
            computeBounds(rightInfo, scratchRect, rightInfo.gravity, rightInfo.bounds);
            canvas.drawBitmap(rightInfo.bitmap, SideInfo.rectOf(rightInfo), rightInfo.bounds, null);
        }
        if (topEnabled) {
            topInfo.bitmap.prepareToDraw();
            int topLeft = getPaddingLeft() + getScrollX();
            int topTop = paddingRect.top + getScrollY();
            // The top strip spans horizontally between the left and right paddings and vertically
            // from the base top padding to topPadding above the text.
            int topRight = getWidth() - getPaddingRight() + getScrollX();
            int topBottom = getPaddingTop() - topPadding + getScrollY();
            scratchRect.set(topLeft, topTop, topRight, topBottom);
            computeBounds(topInfo, scratchRect, topInfo.gravity, topInfo.bounds);
            canvas.drawBitmap(topInfo.bitmap, SideInfo.rectOf(topInfo), topInfo.bounds, null);
        }
        if (bottomEnabled) {
            bottomInfo.bitmap.prepareToDraw();
            int bottomLeft = getPaddingLeft() + getScrollX();
            // The bottom strip starts bottomPadding below the text and ends at the base bottom
            // padding.
            int bottomTop = getHeight() - getPaddingBottom() + bottomPadding + getScrollY();
            int bottomRight = getWidth() - getPaddingRight() + getScrollX();
            int bottomBottom = getHeight() - paddingRect.bottom + getScrollY();
            scratchRect.set(bottomLeft, bottomTop, bottomRight, bottomBottom);
            computeBounds(bottomInfo, scratchRect, bottomInfo.gravity, bottomInfo.bounds);
            canvas.drawBitmap(bottomInfo.bitmap, SideInfo.rectOf(bottomInfo), bottomInfo.bounds, null);
        }
    }

    /**
     * Measures the strip: for orientation 0, width is the item widths plus gaps between them and
     * height is the tallest item; any other orientation swaps the roles. Example: sizes {15,15}
     * and {20,10} with space 5 give width 15 + 5 + 20 = 40 and height 15.
     */
    private SideInfo buildSideInfo(Drawable[] drawables, int orientation, int[][] itemSizes, int space) {
        SideInfo info = new SideInfo();
        // Callers pass a non-empty array; every entry is dereferenced, so none may be null.
        info.itemRects = new Rect[drawables.length];
        info.orientation = orientation;

        int width = 0;
        int height = 0;
        if (orientation == 0) {
            for (int i = 0; i < drawables.length; i++) {
                Drawable drawable = drawables[i];
                if (itemSizes != null && itemSizes[i] != null) {
                    width += itemSizes[i][0];
                    if (height < itemSizes[i][1]) {
                        height = itemSizes[i][1];
                    }
                } else {
                    width += drawable.getIntrinsicWidth();
                    if (height < drawable.getIntrinsicHeight()) {
                        height = drawable.getIntrinsicHeight();
                    }
                }
                width += space;
            }
            width -= space;
        } else {
            for (int i = 0; i < drawables.length; i++) {
                Drawable drawable = drawables[i];
                if (itemSizes != null && itemSizes[i] != null) {
                    height += itemSizes[i][1];
                    if (width < itemSizes[i][0]) {
                        width = itemSizes[i][0];
                    }
                } else {
                    height += drawable.getIntrinsicHeight();
                    if (width < drawable.getIntrinsicWidth()) {
                        width = drawable.getIntrinsicWidth();
                    }
                }
                height += space;
            }
            height -= space;
        }
        layoutItems(drawables, orientation, itemSizes, space, width, height, info);
        // ARGB_8888 keeps the gaps transparent. Bitmap.createBitmap throws
        // IllegalArgumentException when width or height is not positive, as when every item
        // measures zero.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Items are painted only after layoutItems because drawItem needs each item's Rect.
        for (int i = 0; i < drawables.length; i++) {
            drawItem(canvas, drawables[i], info.itemRects[i]);
        }
        info.bitmap = bitmap;
        return info;
    }

    /**
     * Places each item along the main axis starting at 0, advancing by its extent plus space, and
     * centres it across the other axis. With the buildSideInfo example, item 0 gets (0,0,15,15)
     * and item 1 gets top (15 - 10) / 2 = 2, giving (20,2,40,12).
     */
    private void layoutItems(Drawable[] drawables, int orientation, int[][] itemSizes, int space,
                             int sideWidth, int sideHeight, SideInfo sideInfo) {
        int base = 0;
        if (orientation == 0) {
            for (int i = 0; i < drawables.length; i++) {
                Drawable drawable = drawables[i];
                Rect rect;
                if (itemSizes != null && itemSizes[i] != null) {
                    int top = (sideHeight - itemSizes[i][1]) / 2;
                    rect = new Rect(base, top, base + itemSizes[i][0], top + itemSizes[i][1]);
                } else {
                    int top = (sideHeight - drawable.getIntrinsicHeight()) / 2;
                    rect = new Rect(base, top, base + drawable.getIntrinsicWidth(), top + drawable.getIntrinsicHeight());
                }
                sideInfo.itemRects[i] = rect;
                base += sideInfo.itemRects[i].width() + space;
            }
        } else {
            for (int i = 0; i < drawables.length; i++) {
                Drawable drawable = drawables[i];
                Rect rect;
                if (itemSizes != null && itemSizes[i] != null) {
                    int left = (sideWidth - itemSizes[i][0]) / 2;
                    rect = new Rect(left, base, left + itemSizes[i][0], base + itemSizes[i][1]);
                } else {
                    int left = (sideWidth - drawable.getIntrinsicHeight()) / 2;
                    rect = new Rect(left, base, left + drawable.getIntrinsicWidth(), base + drawable.getIntrinsicHeight());
                }
                sideInfo.itemRects[i] = rect;
                base += sideInfo.itemRects[i].height() + space;
            }
        }
    }

    /**
     * Rasterizes the drawable at its intrinsic size, then scales that bitmap into target, so a
     * size row that differs from the intrinsic size stretches the image; a new bitmap is made for
     * each item.
     */
    private void drawItem(Canvas canvas, Drawable drawable, Rect target) {
        Bitmap drawableBitmap = drawableToBitmap(drawable);
        canvas.drawBitmap(drawableBitmap, new Rect(0, 0, drawableBitmap.getWidth(), drawableBitmap.getHeight()), target, null);
    }

    /**
     * RGB_565 has no alpha channel, so it is chosen only for drawables reporting OPAQUE; all
     * others keep alpha with ARGB_8888.
     */
    public Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap;
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        bitmap = Bitmap.createBitmap(w, h,
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // setBounds changes the bounds stored on the drawable passed in, and they stay set after
        // this call.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Adding the scroll puts the touch in the coordinates onDraw used for bounds.
        int x = ((int) event.getX()) + getScrollX();
        int y = ((int) event.getY()) + getScrollY();
        boolean handled;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handled = handleTouchDown(x, y);
                break;
            case MotionEvent.ACTION_UP:
                Log.i(TAG, String.format(Locale.getDefault(), "ACTION_UP: x = %d ,y = %d", x, y));
                handled = handleTouchUp(x, y);
                break;
            default:
                handled = false;
        }
        // A press or release consumed on a side is not passed to the superclass; every other
        // action, and any touch outside the icons, still is.
        return handled || super.onTouchEvent(event);
    }

    /**
     * Fires clicks only when the release lands inside the side that took the press; a release on
     * any other side does nothing here.
     */
    private boolean handleLeftTouch(int x, int y) {
        if (leftInfo != null && leftInfo.bounds != null && leftInfo.bounds.contains(x, y)) {
            if (activeSide == ACTIVE_LEFT) {
                return handleLeftClick(x, y);
            }
        }
        return false;
    }

    private boolean handleRightTouch(int x, int y) {
        if (rightInfo != null && rightInfo.bounds != null && rightInfo.bounds.contains(x, y)) {
            if (activeSide == ACTIVE_RIGHT) {
                return handleRightClick(x, y);
            }
        }
        return false;
    }

    private boolean handleTopTouch(int x, int y) {
        if (topInfo != null && topInfo.bounds != null && topInfo.bounds.contains(x, y)) {
            if (activeSide == ACTIVE_TOP) {
                return handleTopClick(x, y);
            }
        }
        return false;
    }

    private boolean handleBottomTouch(int x, int y) {
        if (bottomInfo != null && bottomInfo.bounds != null && bottomInfo.bounds.contains(x, y)) {
            if (activeSide == ACTIVE_BOTTOM) {
                return handleBottomClick(x, y);
            }
        }
        return false;
    }

    /**
     * Tries the sides in the order left, right, top, bottom and stops at the first that handles
     * the release. When one handles it, activeSide keeps its value, and the next press overwrites
     * it.
     */
    private boolean handleTouchUp(int x, int y) {
        boolean handled = true;
        if (handleLeftTouch(x, y)) {

        } else if (handleRightTouch(x, y)) {

        } else if (handleTopTouch(x, y)) {

        } else if (handleBottomTouch(x, y)) {

        } else {
            // A release that no active side handles clears activeSide.
            handled = false;
            activeSide = ACTIVE_NONE;
        }
        return handled;
    }

    /**
     * Checks left, top, right, then bottom, so where bounds overlap the earlier side wins;
     * returning true consumes the press.
     */
    private boolean handleTouchDown(int x, int y) {
        if (leftInfo != null && leftInfo.bounds != null && leftInfo.bounds.contains(x, y)) {
            activeSide = ACTIVE_LEFT;
            return true;
        } else if (topInfo != null && topInfo.bounds != null && topInfo.bounds.contains(x, y)) {
            activeSide = ACTIVE_TOP;
            return true;
        } else if (rightInfo != null && rightInfo.bounds != null && rightInfo.bounds.contains(x, y)) {
            activeSide = ACTIVE_RIGHT;
            return true;
        } else if (bottomInfo != null && bottomInfo.bounds != null && bottomInfo.bounds.contains(x, y)) {
            activeSide = ACTIVE_BOTTOM;
            return true;
        }
        activeSide = ACTIVE_NONE;
        return false;
    }


    /**
     * Holds one side's result from buildSideInfo plus the position onDraw last placed it at; the
     * private constructor keeps creation inside the enclosing class.
     */
    public static class SideInfo {

        public int orientation; // 0 表示横向排列，其他表示竖向排列
        public Bitmap bitmap; // 所有 drawable 压缩到一张 Bitmap，生成一 Side 图片
        public Rect[] itemRects; // 一张 Side 布图中每个 drawable 对应的 Rect
        public Rect bounds; // 所有 drawable 占的区域，与图片大小一致
        private Rect bitmapRect;
        public int gravity; // gravity 表示，目前支持左中右，下角中，上角中

        private SideInfo() {
        }

        /**
         * Returns a Rect owned by the item and reset to the bitmap's full size on each call, so
         * onDraw allocates nothing; a caller that keeps it sees it overwritten by the next call.
         */
        public static Rect rectOf(SideInfo item) {
            return item.getBitmapRect();
        }

        private Rect getBitmapRect() {
            if (bitmapRect == null) {
                bitmapRect = new Rect();
            }
            bitmapRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            return bitmapRect;
        }
    }

    /**
     * 激活 left 区域
     */
    public static final int ACTIVE_LEFT = 1;
    /**
     * 激活 top 区域
     */
    public static final int ACTIVE_TOP = 2;
    /**
     * 激活 right 区域
     */
    public static final int ACTIVE_RIGHT = 3;
    /**
     * 激活 bottom 区域
     */
    public static final int ACTIVE_BOTTOM = 4;
    /**
     * 未激活任何区域
     */
    public static final int ACTIVE_NONE = -1;
}
