/*
 * An autocomplete text field that draws its own decorations: a left icon, a clear icon on the
 * right while the field is focused and not empty, and an optional bottom divider line, all drawn
 * before the normal text. Only the two constructors that take attributes read the styled
 * attributes, decode the icons and build the paints. onTouchEvent rebuilds a right-side hit strip
 * on each event and tracks press state from down to up. On release it calls the abstract
 * onRightDrawableClicked, the registered listener, or both. The right compound drawable from the
 * layout can be hidden or replaced, and its visibility also sets rightIconPadding.
 */
package com.meituan.epassport.base.ui;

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

import com.sankuai.meituan.merchant.R;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ViewUtils3;

public abstract class BasicInputText extends AppCompatAutoCompleteTextView {

  public boolean clearContentFirstTime;

  public OnRightDrawableClickListener rightDrawableListener;

  public Bitmap leftIcon;
  public Bitmap rightIcon;

  public int rightIconPadding;
  private int defaultRightIconPadding;
  public int leftIconPadding;
  public int leftIconSize;
  public int rightIconSize;
  public int clearIconResId;

  public Drawable toggleDrawable;
  public Drawable rightDrawable;
  /**
   * Defaults to true, so the first updateCompoundDrawables call in initAttributes keeps the right
   * drawable set in the layout.
   */
  public boolean rightDrawableVisible = true;

  public Paint fillPaint;
  public boolean pressed;
  /**
   * Holds left, top, right and bottom in that order. It stays null until the first touch event,
   * which is why isInRightIconArea checks for null.
   */
  public float[] rightIconBounds;

  public int bottomLinePaddingLeft;
  public int bottomLineWidth;
  public boolean hasBottomLine;
  @ColorInt
  public int bottomLineColor;
  public Paint bottomLinePaint;

  public int paddingLeft;
  public int paddingTop;
  public int paddingRight;
  public int paddingBottom;
  public int totalPaddingLeft;
  public boolean pendingClick;
  /**
   * Lets the left padding widen exactly once, on the first draw that has a left icon.
   */
  public AtomicBoolean paddingApplied = new AtomicBoolean(false);

  public boolean isRightDrawableVisible() {
    return rightDrawableVisible;
  }

  public BasicInputText(Context context) {
    super(context);
  }

  public BasicInputText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initAttributes(context, attrs);
  }

  public BasicInputText(Context context, AttributeSet attrs) {
    super(context, attrs);
    initAttributes(context, attrs);
  }

  private void initAttributes(Context context, AttributeSet attrs) {
    // Each index passed to the TypedArray below is a position in this array, so adding or
    // reordering entries means updating every index.
    final int[] attrsArray = new int[]{
        R.attr.ep_bottom_line_color,
        R.attr.ep_bottom_line_left_padding,
        R.attr.ep_bottom_line_width,
        R.attr.ep_clear_content_first_time,
        R.attr.ep_has_bottom_line,
        R.attr.ep_input_left_max_icon_size,
        R.attr.ep_input_right_max_icon_size,
        R.attr.ep_left_icon_padding,
        R.attr.ep_left_icon_resource_id,
        R.attr.ep_right_icon_padding,
        R.attr.ep_right_icon_resource_id
    };

    final TypedArray a =
        context.obtainStyledAttributes(attrs, attrsArray);

    leftIconSize = a.getDimensionPixelSize(5, getResources().getDimensionPixelSize(R.dimen.dp_24));
    rightIconSize = a.getDimensionPixelSize(6, getResources().getDimensionPixelSize(R.dimen.dp_24));
    leftIconPadding = a.getDimensionPixelSize(7, getResources().getDimensionPixelSize(R.dimen.dp_24));
    rightIconPadding = a.getDimensionPixelSize(9, getResources().getDimensionPixelSize(R.dimen.dp_12));
    // Keeps the padding read from the attribute, so updateCompoundDrawables can restore it after
    // hiding the drawable set it to 0.
    defaultRightIconPadding = rightIconPadding;

    bottomLinePaddingLeft = a.getDimensionPixelSize(1, getResources().getDimensionPixelSize(R.dimen.dp_12));
    // The default line thickness is 0.5dp converted to pixels.
    bottomLineWidth = a.getDimensionPixelSize(2, ViewUtils3.dpToPx(getContext(), 0.5f));
    hasBottomLine = a.getBoolean(4, true);
    bottomLineColor = a.getColor(0, getResources().getColor(R.color.epassport_divider_color));

    int leftIconResId = a.getResourceId(8, -1);
    clearIconResId = a.getResourceId(10, com.meituan.android.paladin.a.d(R.drawable.epassport_account_ic_clear_enabled));

    leftIcon = ViewUtils3.decodeSampledBitmap(getContext(), leftIconSize, leftIconResId);
    rightIcon = ViewUtils3.decodeSampledBitmap(getContext(), rightIconSize, clearIconResId);

    clearContentFirstTime = a.getBoolean(3, false);
    a.recycle();

    // Index 2 of the compound drawables is the right one, so the drawable from the layout is saved
    // here before updateCompoundDrawables resets the compound drawables.
    toggleDrawable = getCompoundDrawables()[2];

    // This call must follow the icon decoding, because totalPaddingLeft uses leftIcon's width.
    // initPaints must follow the reads of bottomLineColor and bottomLineWidth.
    initPadding(context, attrs);
    initPaints();
    updateCompoundDrawables();
    setupEditorActionListener();

    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
      this.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
    }
  }

  private void setupEditorActionListener() {
    final BasicInputText self = this;
    setOnEditorActionListener((v, actionId, event) -> self.handleEditorAction(v, actionId, event));
  }

  private void initPaints() {
    fillPaint = new Paint();
    fillPaint

        .setStyle(Paint.Style.FILL);

    bottomLinePaint = new Paint();
    bottomLinePaint.setStyle(Paint.Style.FILL);
    bottomLinePaint.setColor(bottomLineColor);
    // The stroke is never thinner than 0.5dp. A bottomLineWidth of 0 gives a 0.5dp stroke, but the
    // y position in onDraw still uses the raw bottomLineWidth.
    int finalWidth = bottomLineWidth > ViewUtils3.dpToPx(getContext(), 0.5f) ? bottomLineWidth : ViewUtils3.dpToPx(getContext(), 0.5f);
    bottomLinePaint.setStrokeWidth(finalWidth);
  }

  private int getRightIconWidth() {
    return rightIcon == null ? 0 : rightIcon.getWidth();
  }

  private void initPadding(Context context, AttributeSet attrs) {
    final int[] attrsArray = new int[]{
        android.R.attr.padding, android.R.attr.paddingLeft, android.R.attr.paddingTop,
        android.R.attr.paddingRight, android.R.attr.paddingBottom
    };

    final TypedArray a =
        context.obtainStyledAttributes(attrs, attrsArray);

    // android:padding is the fallback for each side. For example, padding 8 and paddingLeft 4 give
    // left 4 and 8 on the other three sides.
    int padding = a.getDimensionPixelSize(0, 0);

    paddingLeft = a.getDimensionPixelSize(1, padding);
    paddingTop = a.getDimensionPixelSize(2, padding);
    paddingRight = a.getDimensionPixelSize(3, padding);
    paddingBottom = a.getDimensionPixelSize(4, padding);
    // The text start is moved past the icon and its gap. For example, a 48px icon, 24px icon
    // padding and 8px paddingLeft give 80.
    totalPaddingLeft = (leftIcon != null ? leftIcon.getWidth() : 0) + leftIconPadding + paddingLeft;
    a.recycle();
  }

  public abstract void onRightDrawableClicked();

  @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override public void onDraw(Canvas canvas) {
    int scrollX = getScrollX();
    // The icons and the line are offset by scrollX, so they stay fixed on screen while the text
    // scrolls sideways.
    if (leftIcon != null) {
      canvas.drawBitmap(leftIcon, scrollX + paddingLeft, centerVertically(leftIcon), fillPaint);
    }

    if (rightIcon != null && !TextUtils.isEmpty(getText()) && hasFocus()) {
      int absolutePadding = rightIconPadding + getCompoundPaddingRight();
      // For example, width 600, rightIconPadding 24, compound padding right 60 and a 48px icon put
      // the icon at 600 − 84 − 48 = 468, plus scrollX.
      int left = (getWidth() - absolutePadding - rightIcon.getWidth()) + scrollX;
      canvas.drawBitmap(rightIcon, left, centerVertically(rightIcon), fillPaint);
    }

    if (hasBottomLine) {
      float x0 = scrollX + bottomLinePaddingLeft, x1 = scrollX + getRight();
      float y0 = getHeight() - bottomLineWidth;
      canvas.drawLine(x0, y0, x1, y0, bottomLinePaint);
    }

    // The text is drawn after the decorations, so it sits on top of them.
    super.onDraw(canvas);
    // setPadding triggers a new layout. compareAndSet makes it run only once, after the first draw
    // with a left icon.
    if (leftIcon != null && paddingApplied.compareAndSet(false, true)) {
      setPadding(totalPaddingLeft, paddingTop, paddingRight, paddingBottom);
    }
  }

  private int centerVertically(Bitmap bitmap) {
    // Integer division, so an odd leftover height puts the icon one pixel higher.
    return (getHeight() - bitmap.getHeight()) / 2;
  }

  @Override public boolean onTouchEvent(MotionEvent event) {
    // The bounds are rebuilt on every event because width and padding can change between touches.
    computeRightIconBounds();

    // Only y and the right edge are checked, so any x below the width passes.
    boolean inBounds = isEnabled()
                       && event.getY() > 0
                       && event.getY() < getHeight()
                       && event.getX() < getWidth();

    if (inBounds) {
      switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
          // A down in the right strip is consumed, so the text view's own handling never sees it.
          if (isInRightIconArea(event)) {
            pressed = true;
            pendingClick = true;
            return true;
          }
          break;
        case MotionEvent.ACTION_CANCEL:
          pressed = false;
          pendingClick = false;
          break;
        case MotionEvent.ACTION_MOVE:
          // Moving out of the strip cancels the pending click, but while pressed is set the moves
          // are still consumed.
          if (pendingClick && !isInRightIconArea(event)) {
            pendingClick = false;
          }
          if (pressed) {
            return true;
          }
          break;
        case MotionEvent.ACTION_UP:
          // Both callbacks can fire on one release: the clear action when focused and inside the
          // icon box, and the listener when inside the drawable strip.
          if (pendingClick) {
            if (hasFocus() && isRightIconTouched(event)) {
              onRightDrawableClicked();
            }
            if (isInRightDrawable(event)) {
              if (rightDrawableListener != null) {
                rightDrawableListener.onClick(this);
              }
            }
            pendingClick = false;
          }
          if (pressed) {
            pressed = false;
            return true;
          }
          pressed = false;
          break;
        default:
          break;
      }
    }
    // getOffsetForPosition returns -1 when there is no text layout yet, and the event is then
    // reported as not handled.
    if (getOffsetForPosition(event.getX(), event.getY()) < 0) {
      return false;
    }
    return super.onTouchEvent(event);
  }

  private void computeRightIconBounds() {
    rightIconBounds = new float[4];
    // The strip starts 4 extra pixels left of the icon to give a little slack for touches.
    float left = getWidth() - rightIconPadding - getCompoundPaddingRight() - getRightIconWidth() - 4;
    float right = getWidth();
    float bottom = getHeight();
    rightIconBounds[0] = left;
    rightIconBounds[1] = 0;
    rightIconBounds[2] = right;
    rightIconBounds[3] = bottom;
  }

  private boolean isInRightDrawable(MotionEvent event) {
    if (rightDrawable == null) {
      return false;
    }
    float right = rightIconBounds[2];
    // The drawable strip starts half of rightIconPadding, plus 2 pixels, to the left of the
    // compound padding edge. For example, width 600, compound padding 60 and rightIconPadding 24
    // give a left of 526.
    float left = getWidth() - getCompoundPaddingRight() - rightIconPadding / 2 - 2;
    RectF rightDrawableBounds = new RectF(left, 0, right, rightIconBounds[3]);
    return rightDrawableBounds.contains(event.getX(), event.getY());
  }

  private boolean isInRightIconArea(MotionEvent event) {
    if (rightIconBounds == null) {
      return false;
    }
    RectF rightDrawableBounds = new RectF(rightIconBounds[0], rightIconBounds[1], rightIconBounds[2], rightIconBounds[3]);
    return rightDrawableBounds.contains(event.getX(), event.getY());
  }

  public boolean isRightIconTouched(MotionEvent event) {
    //check the touch X,Y is within the right icon drawable
    float xAxis = event.getX();
    float yAxis = event.getY();
    float translatedX = rightIconBounds[0];
    float translatedY = rightIconBounds[3];
    RectF rightDrawableBounds;
    // When a compound drawable widens the right padding, the clear-icon box ends half a padding
    // past the icon so the drawable's area stays separate. Otherwise the box runs to the view's
    // right edge.
    if (getCompoundPaddingRight() != getPaddingRight()) {
      rightDrawableBounds = new RectF(translatedX, 0, translatedX + getRightIconWidth() + rightIconPadding / 2.0f, translatedY);
    } else {
      rightDrawableBounds = new RectF(translatedX, 0, getWidth(), translatedY);
    }
    return rightDrawableBounds.contains(xAxis, yAxis);
  }

  public void updateCompoundDrawables() {
    boolean visible = rightDrawableVisible;
    rightDrawable = visible ? toggleDrawable : null;
    // Hiding the drawable sets the padding to 0, so the clear icon moves toward the edge.
    rightIconPadding = visible ? defaultRightIconPadding : 0;
    setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
  }

  public void setRightCompoundDrawableVisibility(boolean visibility) {
    rightDrawableVisible = visibility;
    updateCompoundDrawables();
  }

  public void setToggleDrawable(Drawable drawable) {
    toggleDrawable = drawable;
    updateCompoundDrawables();
  }

  public interface OnRightDrawableClickListener {
    void onClick(View target);
  }

  public void setOnRightCompoundDrawableListen(OnRightDrawableClickListener listen) {
    rightDrawableListener = listen;
  }

  boolean handleEditorAction(TextView v, int actionId, KeyEvent event) {
    // When the keyboard sends GO and a next-focus-forward id is set, that view is clicked instead
    // of the default action, and the event counts as handled.
    if (actionId == EditorInfo.IME_ACTION_GO && getNextFocusForwardId() != View.NO_ID) {
      getRootView().findViewById(getNextFocusForwardId()).performClick();
      return true;
    }
    return false;
  }
}
