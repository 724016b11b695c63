/*
 * Implements a full-screen overlay holding a screen-wide selection band (AiReactView) and a label
 * that acts as a button. Touches inside the band drag it vertically, and touches near its top or
 * bottom edge resize it. Touches elsewhere are recorded and, when the tool is inactive, also
 * forwarded to the top activity. The band height reactHeight is shared between this view's touch
 * handling and the band's measuring and drawing, and the band's layout topMargin is its on-screen
 * top. A short, still tap on the label passes the band to the registered ClickLoadingViewListener
 * unless UEToolController.loading is set.
 */
package com.meituan.android.uitool.plugin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.android.uitool.UEToolController;
import com.meituan.android.uitool.utils.ActivityHelper;
import com.meituan.android.uitool.utils.DisplayUtils;
import com.meituan.android.uitool.utils.ToastUtils2;
import com.meituan.android.uitool.utils.TouchRecorder;
import com.meituan.android.uitool.utils.ToolStatus;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

/**
 * 功能介绍：展开的ai收图view
 */
public class PxeAiCheckView extends FrameLayout {
  private TextView loadingText;
  private int screenHeight;
  private int screenWidth;
  /**
   * Size of the edge grab zone in px; getTouchPosition extends it twice as far outside the band as
   * inside it.
   */
  private float touchZone;
  private int minReactHeight;
  private int defaultReactHeight;
  private boolean touchInProgress;
  private float lastTouchY;
  private float lastTouchX;
  private boolean isResizeEnabled;
  private boolean isDraggingReact;
  /**
   * 0 means no edge, 1 the top edge and 2 the bottom edge; onTouchEvent can switch between 1 and 2
   * in the middle of a gesture.
   */
  private int touchPosition;
  private float edgeWidth;
  /**
   * Band height in px, read by AiReactView.onMeasure and onDraw, so changing it and then
   * requesting layout resizes the band.
   */
  private int reactHeight;
  private float reactTopOffset;
  private ClickLoadingViewListener clickLoadingViewListener;
  private long downTime;
  private float downRawX;
  private float downRawY;
  private AiReactView aiReactView;

  /**
   * All three constructors set the same defaults (8dp zone, 3dp edge, 1dp minimum, 60dp starting
   * height) and call initViews last, because it reads defaultReactHeight.
   */
  public PxeAiCheckView(@NonNull Context context) {
    super(context);
    screenHeight = DisplayUtils.getScreenHeight();
    screenWidth = DisplayUtils.getScreenWidth();
    touchZone = DisplayUtils.dp2px(8.0F);
    edgeWidth = DisplayUtils.dp2px(3.0F);
    minReactHeight = DisplayUtils.dp2px(1.0F);
    defaultReactHeight = DisplayUtils.dp2px(60.0F);
    touchInProgress = false;
    isDraggingReact = true;
    isResizeEnabled = true;
    touchPosition = 0;
    initViews();
  }

  public PxeAiCheckView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    screenHeight = DisplayUtils.getScreenHeight();
    screenWidth = DisplayUtils.getScreenWidth();
    touchZone = DisplayUtils.dp2px(8.0F);
    edgeWidth = DisplayUtils.dp2px(3.0F);
    minReactHeight = DisplayUtils.dp2px(1.0F);
    defaultReactHeight = DisplayUtils.dp2px(60.0F);
    touchInProgress = false;
    isDraggingReact = true;
    isResizeEnabled = true;
    touchPosition = 0;
    initViews();
  }

  public PxeAiCheckView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    screenHeight = DisplayUtils.getScreenHeight();
    screenWidth = DisplayUtils.getScreenWidth();
    touchZone = DisplayUtils.dp2px(8.0F);
    edgeWidth = DisplayUtils.dp2px(3.0F);
    minReactHeight = DisplayUtils.dp2px(1.0F);
    defaultReactHeight = DisplayUtils.dp2px(60.0F);
    touchInProgress = false;
    isDraggingReact = true;
    isResizeEnabled = true;
    touchPosition = 0;
    initViews();
  }

  public AiReactView getAiReactView() {
    return aiReactView;
  }

  private void initViews() {
    // Set before the band is created and added, since its onMeasure sizes itself from this value.
    reactHeight = defaultReactHeight;
    aiReactView = new AiReactView(getContext());
    loadingText = new TextView(getContext());

    LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    loadingText.setLayoutParams(layoutParams);
    loadingText.setTextColor(ContextCompat.getColor(getContext(), R.color.pxe_white));
    loadingText.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.pxe_ai_check_loading_bg));
    loadingText.setTextSize(12.0F);
    // Also resets the shared UEToolController.loading flag, so a new overlay always starts out
    // accepting touches.
    setLoading(false);
    loadingText.setGravity(Gravity.CENTER);
    loadingText.setHeight(DisplayUtils.dp2px(28.0F));
    loadingText.setPadding(DisplayUtils.dp2px(10.0F), 0, DisplayUtils.dp2px(10.0F), 0);

    addView(aiReactView);
    addView(loadingText);

    // Posted so they run after the first layout, when the label's measured size is known; the
    // label and the band both end up vertically centred on the screen.
    loadingText.post(() -> layoutLoadingText(PxeAiCheckView.this));
    aiReactView.post(() -> layoutReactView(PxeAiCheckView.this));
  }

  private static void layoutLoadingText(PxeAiCheckView pxeAiCheckView) {
    LayoutParams params = (LayoutParams) pxeAiCheckView.loadingText.getLayoutParams();
    Log.d("PxeAiCheckView", "init:  " + pxeAiCheckView.loadingText.getWidth());
    // Example: screen width 1080 and label width 300 give leftMargin (1080 - 300) / 2 = 390.
    params.leftMargin = (DisplayUtils.getScreenWidth() - pxeAiCheckView.loadingText.getWidth()) / 2;
    params.topMargin = (DisplayUtils.getScreenHeight() - pxeAiCheckView.loadingText.getHeight()) / 2;
    pxeAiCheckView.loadingText.setLayoutParams(params);
  }

  private static void layoutReactView(PxeAiCheckView pxeAiCheckView) {
    LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    layoutParams.leftMargin = 0;
    // Example: screen height 1920 and reactHeight 180 give a top of (1920 - 180) / 2 = 870.
    pxeAiCheckView.reactTopOffset = (DisplayUtils.getScreenHeight() - pxeAiCheckView.reactHeight) / 2.0f;
    layoutParams.topMargin = (int) pxeAiCheckView.reactTopOffset;
    pxeAiCheckView.aiReactView.setLayoutParams(layoutParams);
  }

  public ClickLoadingViewListener getClickLoadingViewListener() {
    return clickLoadingViewListener;
  }

  public void setClickLoadingViewListener(ClickLoadingViewListener clickLoadingViewListener) {
    this.clickLoadingViewListener = clickLoadingViewListener;
  }

  /**
   * Writes the shared flag that onTouchEvent checks first; the label text is only set once the
   * label exists.
   */
  public void setLoading(Boolean isLoading) {
    UEToolController.loading = isLoading;
    if (loadingText != null) {
      loadingText.setText(isLoading ? "拼命计算中..." : "一键智能验收");
    }
  }

  /**
   * The region check runs on every event, so a gesture that starts on the band and later moves off
   * it switches to the recording branch for its remaining events. Every event still goes on to the
   * normal dispatch.
   */
  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    if (!isTouchOnAiView(ev) && getTouchPosition(ev) <= 0) {
      TouchRecorder.record(ev);
      if (!ToolStatus.isActive()) {
        Activity activity = ActivityHelper.getTopActivity();
        if (activity != null && !ActivityHelper.isToolActivity(activity)) {
          activity.dispatchTouchEvent(ev);
        }
      }
      return super.dispatchTouchEvent(ev);
    }

    // Between down and up on the band, events are not recorded; the up event itself is recorded,
    // since the flag is cleared first.
    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      touchInProgress = true;
    } else if (ev.getAction() == MotionEvent.ACTION_UP) {
      touchInProgress = false;
    }
    if (!touchInProgress) {
      TouchRecorder.record(ev);
    }
    return super.dispatchTouchEvent(ev);
  }

  public boolean isTouchOnAiView(MotionEvent ev) {
    // aiview的位置
    int[] location = new int[2];
    aiReactView.getLocationOnScreen(location);
    // Uses strict comparisons on screen coordinates, so touches exactly on the band's border count
    // as outside it.
    return ev.getRawX() > location[0] &&
        ev.getRawX() < (location[0] + aiReactView.getWidth()) &&
        ev.getRawY() > location[1] &&
        ev.getRawY() < location[1] + aiReactView.getHeight();
  }

  public int getTouchPosition(MotionEvent ev) {
    // aiview的位置
    int[] location = new int[2];
    aiReactView.getLocationOnScreen(location);
    Log.d("PxeAiCheckView", "getTouchPosition:  rawY === " + ev.getRawY());
    Log.d("PxeAiCheckView", "getTouchPosition:  location[1] === " + location[1]);
    // Top is checked first, so when the two zones overlap on a short band the top edge wins.
    // Example: zone 24px, band top 870 and height 180 give a top zone of 822 to 894 and a bottom
    // zone of 1026 to 1098.
    if (ev.getRawY() >= location[1] - touchZone * 2 && ev.getRawY() <= location[1] + touchZone) {
      return 1;
    } else if (ev.getRawY() >= location[1] + reactHeight - touchZone && ev.getRawY() <= location[1] + reactHeight + touchZone * 2) {
      return 2;
    }
    return 0;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // While loading, every event is consumed and nothing moves.
    if (UEToolController.loading) {
      return true;
    }

    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      touchPosition = getTouchPosition(event);
      Log.d("PxeAiCheckView", "onTouchEvent:  touchPos === " + touchPosition);
      // An edge hit selects resizing; otherwise dragging starts only on the band itself, so
      // touches on empty space move nothing.
      if (touchPosition != 0) {
        isResizeEnabled = true;
        isDraggingReact = false;
      } else {
        isResizeEnabled = false;
        if (isTouchOnAiView(event) && !UEToolController.loading) {
          isDraggingReact = true;
        } else {
          isDraggingReact = false;
        }
      }

      lastTouchX = event.getRawX();
      lastTouchY = event.getRawY();
      downRawX = lastTouchX;
      downRawY = lastTouchY;
      // The down time and down position are kept for the tap test on ACTION_UP.
      downTime = System.currentTimeMillis();
    } else {
      float rawX = event.getRawX();
      float rawY = event.getRawY();
      FrameLayout.LayoutParams aiViewParams = (FrameLayout.LayoutParams) aiReactView.getLayoutParams();
      FrameLayout.LayoutParams textViewParams = (FrameLayout.LayoutParams) loadingText.getLayoutParams();
      if (isDraggingReact) {
        int yDiff = Math.round(rawY - lastTouchY);
        int newTop = aiViewParams.topMargin + yDiff;
        // The top is clamped to the range 0 to screenHeight - reactHeight. When it is clamped,
        // rawY is rewritten so that it reflects only the distance actually moved. Example:
        // topMargin 10 and a move of -30 give newTop -20, which becomes 0, with yDiff -10. The
        // label is then shifted by the same yDiff so it stays in place on the band.
        if (newTop < 0) {
          rawY = 0 - aiViewParams.topMargin + lastTouchY;
          yDiff = Math.round(rawY - lastTouchY);
          newTop = 0;
        } else if (newTop > (screenHeight - reactHeight)) {
          newTop = screenHeight - reactHeight;
          rawY = newTop - aiViewParams.topMargin + lastTouchY;
          yDiff = Math.round(rawY - lastTouchY);
        }
        textViewParams.topMargin += yDiff;
        loadingText.setLayoutParams(textViewParams);
        aiViewParams.topMargin = newTop;
        aiReactView.setLayoutParams(aiViewParams);
      }

      if (isResizeEnabled) {
        // Dragging the top edge down by yDiff moves the top down by yDiff and shrinks the height
        // by the same amount. The bottom stays put, and onMeasure picks up the new reactHeight.
        if (touchPosition == 1) {
          int yDiff = Math.round(rawY - lastTouchY);
          int newTop = aiViewParams.topMargin + yDiff;
          if (newTop < 0) {
            newTop = 0;
            rawY = 0 - aiViewParams.topMargin + lastTouchY;
            yDiff = Math.round(rawY - lastTouchY);
          }
          // A downward move larger than the whole height means the top edge has crossed the bottom
          // edge, so this event only switches to bottom-edge mode.
          if (yDiff > 0 && (yDiff > reactHeight)) {
            touchPosition = 2;
          } else {
            reactHeight -= yDiff;
            if (reactHeight == 0) {
              reactHeight = minReactHeight;
            }
            aiViewParams.topMargin = newTop;
            aiReactView.setLayoutParams(aiViewParams);
            // Re-centres the label on the band. Example: top 870, height 180 and label height 84
            // give 870 + 48 = 918.
            textViewParams.topMargin = Math.round(aiViewParams.topMargin + ((reactHeight - loadingText.getHeight()) / 2.f));
            loadingText.setLayoutParams(textViewParams);
          }
        } else if (touchPosition == 2) {
          int yDiff = Math.round(rawY - lastTouchY);
          // Mirrors the top-edge case: an upward move larger than the height switches to top-edge
          // mode.
          if (-yDiff > 0 && (-yDiff > reactHeight)) {
            touchPosition = 1;
          } else {
            int newHeight = reactHeight + yDiff;
            // The bottom is kept on screen. When it is clamped, rawY is moved back so the next
            // delta starts from the clamped edge.
            if (aiViewParams.topMargin + newHeight > screenHeight) {
              newHeight = screenHeight - aiViewParams.topMargin;
              rawY = newHeight - reactHeight + lastTouchY;
            } else if (reactHeight == 0) {
              reactHeight = minReactHeight;
            }
            reactHeight = newHeight;
            aiViewParams.height = reactHeight;
            aiReactView.setLayoutParams(aiViewParams);
            textViewParams.topMargin = Math.round(aiViewParams.topMargin + ((reactHeight - loadingText.getHeight()) / 2.f));
            loadingText.setLayoutParams(textViewParams);
          }
        }
      }

      // Saved after any clamping adjustments, so the next move is measured from where the band
      // really is.
      lastTouchX = rawX;
      lastTouchY = rawY;
    }

    // 浮窗显示的移动
    if (event.getAction() == MotionEvent.ACTION_UP) {
      // The floating window is hidden while moving and shown again on release.
      UEToolController.getFloatingWindow().setVisible(true);
      // 非加载中、有监听且按下时间不长时，才可能是ai验收点击
      if (!UEToolController.loading && clickLoadingViewListener != null
          && !((System.currentTimeMillis() - downTime) > 400)) {
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        // 没有滑动且落在文字上才算点击
        int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // Counts as a tap only if it lasted no longer than 400 ms, stayed within the system touch
        // slop on both axes and was released inside the label. A band shorter than 1dp shows a
        // toast instead of calling the listener.
        if (!(Math.abs(rawX - downRawX) > touchSlop) && !(Math.abs(rawY - downRawY) > touchSlop)
            && isTouchInView(loadingText, rawX, rawY)) {
          if (reactHeight < DisplayUtils.dp2px(1.0F)) {
            ToastUtils2.show("请截取图片");
          } else {
            clickLoadingViewListener.onClick(aiReactView);
          }
        }
      }

    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
      UEToolController.getFloatingWindow().setVisible(false);
    }

    // child view是颜色选择框的touch事件
    for (int i = 0, childCount = getChildCount(); i < childCount; i++) {
      View aChild = getChildAt(i);
      if (aChild instanceof PxeTakeColorView.ColorTouchListener) {
        PxeTakeColorView.ColorTouchListener takeColorView = (PxeTakeColorView.ColorTouchListener) aChild;
        switch (event.getAction()) {
          case MotionEvent.ACTION_DOWN:
            takeColorView.onDown(event.getX(), event.getY());
            break;
          case MotionEvent.ACTION_MOVE:
            takeColorView.onMove(event.getX(), event.getY());
            break;
          case MotionEvent.ACTION_UP:
            takeColorView.onUp(event.getX(), event.getY());
            break;
          case MotionEvent.ACTION_CANCEL:
            takeColorView.onCancel(event.getX(), event.getY());
            break;
        }
      }
    }
    // Always returns true so that the rest of the gesture keeps arriving here.
    return true;
  }

  /**
   * Edges are inclusive here, unlike isTouchOnAiView, and coordinates must be screen (raw) values.
   */
  public boolean isTouchInView(View v, float x, float y) {
    // check if the specified view was touched.
    int[] location = new int[2];
    v.getLocationOnScreen(location);
    int left = location[0],
        top = location[1],
        right = left + v.getWidth(),
        bottom = top + v.getHeight();
    return y >= top && y <= bottom && x >= left && x <= right;
  }

  /**
   * An inner class, so it reads the outer view's reactHeight directly.
   */
  public class AiReactView extends View {
    private Paint paint;
    private int lineLength;
    private int cornerLength;
    private int strokeWidth;

    public AiReactView(Context context) {
      super(context);
      paint = new Paint(Paint.ANTI_ALIAS_FLAG);
      initPaint();
    }

    private void initPaint() {
      paint.setColor(Color.BLACK);
      paint.setStyle(Paint.Style.FILL);
      paint.setTextSize(DisplayUtils.dp2px(10.0F));
      lineLength = DisplayUtils.dp2px(24.0F);
      cornerLength = DisplayUtils.dp2px(8.0F);
      strokeWidth = DisplayUtils.dp2px(3.0F);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // Ignores the parent's measure specs: the band is always as wide as the screen and as tall
      // as reactHeight.
      setMeasuredDimension(DisplayUtils.getScreenWidth(), Math.round(reactHeight));
    }

    @Override
    public void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      drawBackground(canvas);
      drawBorder(canvas);
      // Corner marks are drawn only when the band is taller than two corner lengths (16dp), so the
      // top and bottom marks cannot overlap.
      if (reactHeight > cornerLength * 2) {
        drawCorners(canvas);
      }
    }

    /**
     * A stroke as wide as the view's height, drawn along its vertical middle over a zero-height
     * rect, fills the whole view with the background color.
     */
    private void drawBackground(Canvas canvas) {
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeWidth(getHeight());
      paint.setColor(getResources().getColor(R.color.pxe_6_E25BED));
      float offSet = getHeight() / 2.0f;
      canvas.drawRect(0, offSet, DisplayUtils.getScreenWidth(), offSet, paint);
    }

    /**
     * Uses the STROKE style and color left on the paint by drawBorder, which onDraw calls first.
     * Each corner gets a 24dp horizontal line and an 8dp vertical line, inset by half the stroke
     * width so they stay fully visible.
     */
    private void drawCorners(Canvas canvas) {
      int height = getHeight();
      int width = getWidth();
      float halfPenWidth = strokeWidth / 2.0f;
      paint.setStrokeWidth(DisplayUtils.dp2px(3.0F));
      canvas.drawLine(0, halfPenWidth, lineLength, halfPenWidth, paint);
      canvas.drawLine(halfPenWidth, 0, halfPenWidth, cornerLength, paint);

      canvas.drawLine(0, height - halfPenWidth, lineLength, height - halfPenWidth, paint);
      canvas.drawLine(halfPenWidth, height - cornerLength, halfPenWidth, height, paint);

      canvas.drawLine(width - lineLength, height - halfPenWidth, width, height - halfPenWidth, paint);
      canvas.drawLine(width - halfPenWidth, height - cornerLength, width - halfPenWidth, height, paint);

      canvas.drawLine(width - lineLength, halfPenWidth, width, halfPenWidth, paint);
      canvas.drawLine(width - halfPenWidth, 0, width - halfPenWidth, cornerLength, paint);
    }

    /**
     * A 2dp outline around the full screen width and the current band height.
     */
    private void drawBorder(Canvas canvas) {
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeWidth(DisplayUtils.dp2px(2.0F));
      paint.setColor(getResources().getColor(R.color.pxe_theme_color));
      canvas.drawRect(0, 0, DisplayUtils.getScreenWidth(), getHeight(), paint);
    }
  }

  /**
   * Called with the band view when the label is tapped.
   */
  public interface ClickLoadingViewListener {
    void onClick(View view);
  }
}
