/*
 * Draws the entries of LETTERS as a vertical strip and turns a finger's position on it into a
 * selected letter. onDraw gives each entry an equal slot of the height and highlights the index
 * held in choose. dispatchTouchEvent maps the touch y to an index, stores it in choose, redraws,
 * notifies the listener and mirrors the letter into an optional TextView. Lifting the finger
 * clears choose and hides that TextView.
 */
package com.sankuai.meituan.dev.horn.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 自定义侧边栏
 */
public class SideBar extends View {
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    Paladin.register("033c4e68ea2ba12c7c1063f0a7ec1390");
  }

  public OnTouchingLetterChangedListener listener;
  public static String[] LETTERS = {
          "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
          "V", "W", "X", "Y", "Z", "#"
  };
  /**
   * Index into LETTERS of the highlighted letter; -1 means none is highlighted.
   */
  public int choose;// 选中
  public Paint paint;
  public TextView textView;

  public void setTextView(TextView textView){
    this.textView = textView;
  }

  public SideBar(Context context) {
    // Delegates to the three-argument constructor, so choose and paint are already set before this
    // guard runs.
    this(context, null);
    if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 8227532)) {
      PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 8227532);
      return;
    }
  }

  public SideBar(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
    if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 12727287)) {
      PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 12727287);
      return;
    }
  }

  public SideBar(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    // When PatchProxy reports support for this method id, accessDispatch runs instead and the rest
    // of the body is skipped, which here leaves choose and paint unset.
    if (PatchProxy.isSupport(new Object[]{context, attrs, defStyle}, this, changeQuickRedirect, 14809318)) {
      PatchProxy.accessDispatch(new Object[]{context, attrs, defStyle}, this, changeQuickRedirect, 14809318);
      return;
    }
    choose = -1;
    paint = new Paint();
    setPaint();
  }
  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (PatchProxy.isSupport(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, 12967056)) {
      PatchProxy.accessDispatch(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, 12967056);
      return;
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int width = MeasureSpec.getSize(widthMeasureSpec);
    int widthMode = MeasureSpec.getMode(widthMeasureSpec);

    int height = MeasureSpec.getSize(heightMeasureSpec);
    int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    // Height always takes the spec size; width takes it only under EXACTLY, otherwise six widths
    // of "A". The cast binds before the multiply, so a measured 20.6 px gives 20*6 = 120.
    setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? width : (int) paint.measureText("A")*6, height);

  }

  /**
   * Restores the letter style. onDraw calls it for every letter because paint.reset() at the end
   * of each pass clears colour, typeface and size.
   */
  public void setPaint(){
    if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 9761624)) {
      PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 9761624);
      return;
    }
    paint.setColor(Color.rgb(33, 65, 98));
    paint.setTypeface(Typeface.DEFAULT_BOLD);
    paint.setAntiAlias(true);
    paint.setTextSize(30);
  }

  @Override
  public void onDraw(Canvas canvas) {
    if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, 14364418)) {
      PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, 14364418);
      return;
    }
    super.onDraw(canvas);
    int height = getHeight();// 获取对应高度
    int width = getWidth(); // 获取对应宽度
    // Integer slot height: an 810 px view gives 810/27 = 30, and minus 2 gives 28.
    int singleHeight = height / LETTERS.length - 2;// 获取每一个字母的高度

    // 获取焦点改变背景颜色.
    for (int i = 0; i < LETTERS.length; i++) {
      setPaint();
      // Only the letter at index choose gets the highlight colour and fake bold; with choose at
      // -1, no letter does.
      if (i == choose) {
        paint.setColor(Color.parseColor("#3399ff"));
        paint.setFakeBoldText(true);
      }

      // x坐标等于中间-字符串宽度的一半.
      float xPos = width / 2 - paint.measureText(LETTERS[i]) / 2;
      // The baseline sits at the bottom of slot i: with 28 px slots, "A" is at 28 and "#" is at
      // 28*27 = 756.
      float yPos = singleHeight * i + singleHeight;

      canvas.drawText(LETTERS[i], xPos, yPos, paint);
      paint.reset();// 重置画笔
    }

  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, 4086917)) {
      return (boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, 4086917);
    }
    final int action = event.getAction();
    final float y = event.getY();// 点击y坐标
    final int oldChoose = choose;
    final OnTouchingLetterChangedListener listener = this.listener;
    // Fraction of the height times the count gives the index: y = 100 on an 810 px view gives
    // 100/810*27 = 3.33, truncated to 3, which is "D". A y at the very bottom gives 27, which is
    // out of range.
    final int c = (int) (y / getHeight() * LETTERS.length);// 点击y坐标所占总高度的比例*LETTERS数组的长度就等于点击的字母下标.

    switch (action) {
      case MotionEvent.ACTION_UP:
        // Lifting the finger clears the highlight and hides the overlay without calling the
        // listener.
        choose = -1;
        invalidate();
        if (textView != null) {
          textView.setVisibility(INVISIBLE);
        }
        break;
      default:
        // Every other action acts only when the index changes, so dragging within one letter fires
        // the listener once.
        if (oldChoose != c) {
          // Out-of-range indices leave choose and the overlay as they were.
          if (c >= 0 && c < LETTERS.length) {
            if (listener != null) {
              listener.onTouchingLetterChanged(LETTERS[c]);
            }
            if (textView != null) {
              textView.setText(LETTERS[c]);
              textView.setVisibility(VISIBLE);
            }
            choose = c;
            invalidate();
          }
        }

        break;
    }
    // Consuming every event keeps the rest of the gesture coming to this view.
    return true;
  }

  /**
   * 向外公开的方法
   */
  public void setOnTouchingLetterChangedListener(
          OnTouchingLetterChangedListener onTouchLetterListener) {
    this.listener = onTouchLetterListener;
  }

  /**
   * 触摸字母变化的监听接口
   */
  public interface OnTouchingLetterChangedListener {
    public void onTouchingLetterChanged(String s);
  }
}
