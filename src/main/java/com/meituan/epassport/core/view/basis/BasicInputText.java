/*
 * Draws an autocomplete text field with a left bitmap icon, a right clear bitmap shown only while
 * focused and non-empty, an optional right compound "toggle" drawable and a bottom line, all
 * painted in onDraw around the normal text. Styled attributes set sizes, paddings, colors and
 * bitmaps at construction, and the left icon's width is folded into the left padding after the
 * first draw. onTouchEvent rebuilds a hit rectangle at the right edge on every event, swallows
 * gestures that start inside it, and on release routes them to the subclass's onClearIconClicked
 * or to the registered OnDrawableClickListener.
 */
package com.meituan.epassport.core.view.basis;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.meituan.android.paladin.b;
import com.meituan.epassport.core.view.ViewUtils;
import com.sankuai.meituan.merchant.R;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 带左侧图标、清空按钮与底部分割线的输入框
 */
public abstract class BasicInputText extends AppCompatAutoCompleteTextView {

    private static final float BOTTOM_LINE_COLOR_OFFSET = 0.5f;
    public Paint fillPaint;
    public Paint linePaint;
    protected boolean clearContentFirstTime;
    protected Bitmap leftIconBitmap;
    protected Bitmap rightIconBitmap;
    private int leftIconPadding;
    private int rightIconPadding;
    private int defaultRightIconPadding;
    private int leftIconSize;
    private int rightIconSize;
    private int bottomLinePadding;
    private int bottomLineWidth;
    @ColorInt
    private int bottomLineColor;
    private boolean hasBottomLine;
    /**
     * Set when an ACTION_DOWN lands in the icon bounds, so the rest of that gesture is kept from
     * the text view, which would otherwise move the cursor or open the keyboard.
     */
    private boolean touchConsumed;
    private Drawable currentDrawable;
    /**
     * The right compound drawable to show when visible; it starts as whatever right drawable the
     * layout XML declared.
     */
    private Drawable toggleDrawable;
    private boolean rightDrawableVisible = true;
    /**
     * Holds left, top, right, bottom of the right-side hit area in view pixels; it is null until
     * the first touch event.
     */
    private float[] iconBounds;
    private boolean pressedInside;
    private OnDrawableClickListener clickListener;
    private int rightIconResourceId;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    private int contentPaddingLeft;
    /**
     * Makes sure the icon-aware left padding is applied only once, on the first draw.
     */
    private AtomicBoolean paddingApplied = new AtomicBoolean(false);

    public BasicInputText(Context context) {
        super(context);
    }

    public BasicInputText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The single-argument constructor skips this step, so a view built that way has no
        // bitmaps, paints or icon bounds.
        initAttributes(context, attrs);
    }

    public BasicInputText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public boolean isRightDrawableVisible() {
        return rightDrawableVisible;
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // 属性按字母顺序排列，下方按下标读取
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{R.attr.bottom_line_color, R.attr.bottom_line_left_padding, R.attr.bottom_line_width, R.attr.clear_content_first_time, R.attr.has_bottom_line, R.attr.input_left_max_icon_size, R.attr.input_right_max_icon_size, R.attr.left_icon_padding, R.attr.left_icon_resource_id, R.attr.right_icon_padding, R.attr.right_icon_resource_id});
        // The indices below must follow the order of the attribute array above; changing that
        // array without updating every index reads the wrong attribute.
        leftIconSize = typedArray.getDimensionPixelSize(5, getResources().getDimensionPixelSize(R.dimen.dp_24));
        rightIconSize = typedArray.getDimensionPixelSize(6, getResources().getDimensionPixelSize(R.dimen.dp_24));
        leftIconPadding = typedArray.getDimensionPixelSize(7, getResources().getDimensionPixelSize(R.dimen.dp_24));
        rightIconPadding = typedArray.getDimensionPixelSize(9, getResources().getDimensionPixelSize(R.dimen.dp_12));
        defaultRightIconPadding = rightIconPadding;
        bottomLinePadding = typedArray.getDimensionPixelSize(1, getResources().getDimensionPixelSize(R.dimen.dp_12));
        bottomLineWidth = typedArray.getDimensionPixelSize(2, ViewUtils.dpToPx(getContext(), BOTTOM_LINE_COLOR_OFFSET));
        hasBottomLine = typedArray.getBoolean(4, true);
        bottomLineColor = typedArray.getColor(0, getResources().getColor(R.color.epassport_divider_color));
        int leftIconResourceId = typedArray.getResourceId(8, -1);
        rightIconResourceId = typedArray.getResourceId(10, b.a(R.drawable.epassport_account_ic_clear_enabled));
        // The bitmaps are decoded here, before initPadding, because the content padding needs the
        // left bitmap's width.
        leftIconBitmap = ViewUtils.decodeSampledResource(getContext(), leftIconSize, leftIconResourceId);
        rightIconBitmap = ViewUtils.decodeSampledResource(getContext(), rightIconSize, rightIconResourceId);
        clearContentFirstTime = typedArray.getBoolean(3, false);

        typedArray.recycle();

        // Index 2 of getCompoundDrawables is the right drawable.
        toggleDrawable = getCompoundDrawables()[2];

        // initPaints runs after bottomLineColor is read, and updateCompoundDrawables after
        // toggleDrawable is captured.
        initPadding(context, attrs);
        initPaints();
        updateCompoundDrawables();
        setupEditorActionListener();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
        }
    }

    private void setupEditorActionListener() {
        setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Pressing the keyboard's Go key clicks the view named by nextFocusForward, for
                // example a submit button; with no such id the action is left to the default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_GO && getNextFocusForwardId() != View.NO_ID) {
                    getRootView().findViewById(getNextFocusForwardId()).performClick();
                    return true;
                }
                return false;
            }
        });
    }

    public void updateCompoundDrawables() {
        // Hiding also sets rightIconPadding to 0, which moves both the drawn clear icon and the
        // touch bounds flush to the right edge.
        currentDrawable = rightDrawableVisible ? toggleDrawable : null;
        rightIconPadding = rightDrawableVisible ? defaultRightIconPadding : 0;
        // This call replaces all four compound drawables, so any left, top or bottom drawable from
        // XML is dropped.
        setCompoundDrawablesWithIntrinsicBounds(null, null, currentDrawable, null);
    }

    private void initPaints() {
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);

        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(bottomLineColor);

        // The stroke width is never below the pixel value of 0.5dp, even when the attribute asks
        // for less.
        int width = bottomLineWidth > ViewUtils.dpToPx(getContext(), BOTTOM_LINE_COLOR_OFFSET) ? bottomLineWidth : ViewUtils.dpToPx(getContext(), BOTTOM_LINE_COLOR_OFFSET);
        linePaint.setStrokeWidth(width);
    }

    private void initPadding(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.padding, android.R.attr.paddingLeft, android.R.attr.paddingTop, android.R.attr.paddingRight, android.R.attr.paddingBottom});
        // The generic padding attribute is only the fallback; each side-specific attribute
        // overrides it.
        int padding = typedArray.getDimensionPixelSize(0, 0);
        paddingLeft = typedArray.getDimensionPixelSize(1, padding);
        paddingTop = typedArray.getDimensionPixelSize(2, padding);
        paddingRight = typedArray.getDimensionPixelSize(3, padding);
        paddingBottom = typedArray.getDimensionPixelSize(4, padding);
        int leftIconWidth = (leftIconBitmap != null) ? leftIconBitmap.getWidth() : 0;
        // Example: paddingLeft 0, a 48px icon and leftIconPadding 72 give text starting at 120px.
        contentPaddingLeft = paddingLeft + leftIconWidth + leftIconPadding;
        typedArray.recycle();
    }

    private int getIconVerticalOffset(Bitmap iconBitmap) {
        // Centers the icon vertically: a 120px-high view and a 48px icon give 36; an icon taller
        // than the view gives a negative offset.
        return (getHeight() - iconBitmap.getHeight()) / 2;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The canvas is translated by the horizontal text scroll, so adding scrollX keeps the
        // icons and line fixed on screen while text scrolls.
        final int scrollX = getScrollX();
        if (leftIconBitmap != null) {
            canvas.drawBitmap(leftIconBitmap, scrollX + paddingLeft, getIconVerticalOffset(leftIconBitmap), fillPaint);
        }
        // The clear icon appears only while the field is focused and holds text.
        if (rightIconBitmap != null && !TextUtils.isEmpty(getText()) && this.hasFocus()) {
            // Example: width 600, rightIconPadding 36, a 48px icon and compound padding 0 put the
            // icon's left edge at 516.
            int left = getWidth() - rightIconPadding - rightIconBitmap.getWidth() - getCompoundPaddingRight();
            canvas.drawBitmap(rightIconBitmap, scrollX + left, getIconVerticalOffset(rightIconBitmap), fillPaint);
        }
        if (hasBottomLine) {
            float startX = bottomLinePadding;
            float startY = getHeight() - bottomLineWidth;
            float endX = getRight();
            float endY = startY;
            canvas.drawLine(scrollX + startX, startY, scrollX + endX, endY, linePaint);
        }
        // The icons and line are drawn before the text, so text paints over them.
        super.onDraw(canvas);
        if (leftIconBitmap != null) {
            // setPadding triggers a new layout, so the text moves right of the left icon from the
            // next frame on.
            if (paddingApplied.compareAndSet(false, true)) {
                setPadding(contentPaddingLeft, paddingTop, paddingRight, paddingBottom);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Bounds are rebuilt each event because width, padding and drawable visibility can change
        // between touches.
        updateIconBounds();

        // Only the top, bottom and right edges are checked; touches inside them reach the icon
        // logic below.
        final boolean touchable = isEnabled() && (event.getY() > 0) && (event.getY() < getHeight()) && (event.getX() < getWidth());

        if (touchable) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (isInIconBounds(event)) {
                        pressedInside = true;
                        touchConsumed = true;
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (pressedInside) {
                        // The clear action requires focus, matching the condition under which the
                        // clear icon is drawn.
                        if (hasFocus() && isInClearIconArea(event)) {
                            onClearIconClicked();
                        }
                        // The toggle listener fires only when a right compound drawable is
                        // currently shown.
                        if (isInToggleIconArea(event) && clickListener != null) {
                            clickListener.onClick(this);
                        }
                        pressedInside = false;
                    }

                    if (touchConsumed) {
                        touchConsumed = false;
                        return true;
                    }

                    touchConsumed = false;

                    break;

                case MotionEvent.ACTION_CANCEL:
                    touchConsumed = false;
                    pressedInside = false;
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (pressedInside && !isInIconBounds(event)) {
                        pressedInside = false;
                    }

                    if (touchConsumed) {
                        return true;
                    }

                    break;
            }

        }
        // A negative offset means no text position maps to the touch point, so the event is
        // reported as unhandled instead of being passed on.
        if (getOffsetForPosition(event.getX(), event.getY()) < 0) {
            return false;
        }

        return super.onTouchEvent(event);
    }

    public boolean isInClearIconArea(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        float leftBound = iconBounds[0];
        float rightBound;
        // The two paddings differ when a right compound drawable is shown; the clear area then
        // ends half of rightIconPadding past the icon, otherwise it runs to the view's right edge.
        if (getCompoundPaddingRight() != getPaddingRight()) {
            // Example: left bound 512, a 48px icon and padding 36 give a right bound of 578.
            rightBound = leftBound + getRightIconWidth() + rightIconPadding / 2.0f;
        } else {
            rightBound = getWidth();
        }
        RectF rectF = new RectF(leftBound, 0, rightBound, iconBounds[3]);
        return rectF.contains(x, y);
    }

    private boolean isInToggleIconArea(MotionEvent event) {
        if (currentDrawable == null) {
            return false;
        }
        float leftBound = iconBounds[2];
        // Example: width 600, compound padding 80 and rightIconPadding 36 give 600 - 80 - 18 - 2 =
        // 500, so the toggle area spans 500 to 600; the halving is integer division.
        float rightBound = getWidth() - getCompoundPaddingRight() - rightIconPadding / 2 - 2;
        RectF rectF = new RectF(rightBound, 0, leftBound, iconBounds[3]);
        return rectF.contains(event.getX(), event.getY());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void updateIconBounds() {
        iconBounds = new float[4];
        // Same formula as the drawn clear icon's left edge, minus 4px of extra touch slack: 600 -
        // 36 - 0 - 48 - 4 = 512.
        float left = getWidth() - rightIconPadding - getCompoundPaddingRight() - getRightIconWidth() - 4; // 图标左边界
        float right = getWidth();
        float top = getHeight();
        iconBounds[0] = left;
        iconBounds[1] = 0;
        iconBounds[2] = right;
        iconBounds[3] = top;
    }

    private boolean isInIconBounds(MotionEvent event) {
        if (null == iconBounds) {
            return false;
        }

        RectF rectF = new RectF(iconBounds[0], iconBounds[1], iconBounds[2], iconBounds[3]);
        return rectF.contains(event.getX(), event.getY());
    }

    private int getRightIconWidth() {
        // Without a right bitmap the icon contributes no width, so the hit bounds shrink to the
        // paddings alone.
        if (rightIconBitmap == null) {
            return 0;
        }

        return rightIconBitmap.getWidth();
    }


    public void setRightCompoundDrawableVisibility(boolean visible) {
        rightDrawableVisible = visible;
        updateCompoundDrawables();
    }

    public void setToggleDrawable(Drawable toggle) {
        toggleDrawable = toggle;
        updateCompoundDrawables();
    }

    /**
     * Called on release inside the clear area while focused; subclasses decide what clearing
     * means.
     */
    public abstract void onClearIconClicked();

    public void setOnRightCompoundDrawableListen(OnDrawableClickListener rightCompoundDrawableListen) {
        this.clickListener = rightCompoundDrawableListen;
    }

    public interface OnDrawableClickListener {
        void onClick(View view);
    }

}
