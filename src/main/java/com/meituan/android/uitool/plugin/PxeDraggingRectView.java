/*
 * A floating measuring rectangle that the user drags around the screen. It inflates a layout with
 * an icon row, a sized drag area and a text label, keeps every touch for itself, and passes each
 * one to a gesture detector. The inner DragGestureListener moves the whole view on scroll, clamped
 * so the drag area stays on screen. It turns short taps into clicks on the delete icon, the add
 * icon or the drag area by checking their on-screen bounds. setDragSize takes width and height
 * strings in dp, resizes the drag area and this container, and shows the values in the label. Most
 * methods first ask PatchProxy whether a replacement is registered and, if so, hand the call over
 * and skip their own body.
 */
package com.meituan.android.uitool.plugin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.GestureDetectorCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.android.uitool.utils.DisplayUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

/**
 *
 * 小人可拖动显示矩形的View
 */
public class PxeDraggingRectView extends FrameLayout {
  /**
   * Patch redirect passed to PatchProxy.isSupport at the top of most methods; while it reports no
   * match, the method runs its own body.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  private View iconContainer;
  private ImageView deleteIcon;
  private ImageView addIcon;
  private View dragView;
  private TextView valueView;
  /**
   * Width and height exactly as last passed to setDragSize, kept as the raw dp strings even when
   * parsing fails; null until first set.
   */
  private String dragWidth;
  private String dragHeight;
  private GestureDetectorCompat gestureDetector;
  /**
   * System touch slop in pixels. onSingleTapUp treats a tap as a click only if the finger moved no
   * more than this on each axis since onDown.
   */
  private int touchSlop;
  private PositionChangeListener positionListener;

  static {
    PaladinResolver.record("599f88646b135dd3d230ea5bfd870f7b");
  }

  /**
   * Screen size read once when the class is initialised. The clamping in onScroll uses these
   * cached values, while setDragSize and getInitWidth query DisplayUtils on every call.
   */
  private static final int screenWidth = DisplayUtils.getScreenWidth();
  private static final int screenHeight = DisplayUtils.getScreenHeight();

  public static int getScreenWidth() {
    return screenWidth;
  }

  /**
   * Static accessors through which the inner gesture listener reaches the fields of a given view.
   */
  public static View getDragView(PxeDraggingRectView t) {
    return t.dragView;
  }

  public static int getScreenHeight() {
    return screenHeight;
  }

  public static int getTouchSlop(PxeDraggingRectView t) {
    return t.touchSlop;
  }

  public static ImageView getDeleteIcon(PxeDraggingRectView t) {
    return t.deleteIcon;
  }

  public static ImageView getAddIcon(PxeDraggingRectView t) {
    return t.addIcon;
  }

  public PxeDraggingRectView(@NonNull Context context) {
    this(context, null);
    if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "3536f316698285f76274b9530f5bbd74", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "3536f316698285f76274b9530f5bbd74");
      return;
    }

  }

  public PxeDraggingRectView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "b275569836cb3217e6089407b94fc5af", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "b275569836cb3217e6089407b94fc5af");
      return;
    }
    initViews();
  }

  private void initViews() {
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, "357ffed47d27a2469b0c0a9b86cd5fb5", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, "357ffed47d27a2469b0c0a9b86cd5fb5");
      return;
    }
    // Inflates the layout straight into this FrameLayout, so the findViewById lookups below find
    // the children inside this view.
    inflate(getContext(), PaladinResolver.resolve(R.layout.pxe_dragging_rect_container_view), this);
    iconContainer = findViewById(R.id.iconContaner);
    deleteIcon = (ImageView) findViewById(R.id.iconDeleteView);
    addIcon = (ImageView) findViewById(R.id.iconAddView);
    dragView = findViewById(R.id.dragView);
    valueView = (TextView) findViewById(R.id.valueView);
    touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    // The detector is fed only from onTouchEvent, and its listener needs the views looked up
    // above.
    gestureDetector = new GestureDetectorCompat(getContext(), new DragGestureListener());
    // Placeholder delete listener; setOnDeleteClickListener replaces it with one that removes the
    // view and calls back.
    deleteIcon.setOnClickListener(new View.OnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "7a9c4c5e54c79518c47703c3b52495f3", 4611686018427387904L)) {
          PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "7a9c4c5e54c79518c47703c3b52495f3");
          return;
        }
        // Click tracking is woven in at build time.
      }
    });
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "3e1590cd5abd6021a05d5a4efdd84ddf", 4611686018427387904L)) {
      return (boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "3e1590cd5abd6021a05d5a4efdd84ddf");
    }
    // Returning true for every event keeps all touches on this view, so the icons and drag area
    // never receive them directly. onSingleTapUp therefore checks their bounds and calls
    // performClick itself.
    super.onInterceptTouchEvent(event);
    return true;
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "982d46ccea1e2c93b4fdfe54d97d96f5", 4611686018427387904L)) {
      return (boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "982d46ccea1e2c93b4fdfe54d97d96f5");
    }
    // Because DragGestureListener.onDown returns true, the detector reports the down as consumed
    // and the rest of the gesture keeps arriving here.
    return gestureDetector.onTouchEvent(event);
  }

  public void setIndex(int index) {
    if (PatchProxy.isSupport(new Object[]{index}, this, changeQuickRedirect, false, "107e1d8601722de13a8a28f4c4ed8eaf", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{index}, this, changeQuickRedirect, false, "107e1d8601722de13a8a28f4c4ed8eaf");
      return;
    }
    // For index 0 only the add icon shows; any other value, negative included, shows only the
    // delete icon. onSingleTapUp checks visibility, so only the shown icon can be hit.
    if (index == 0) {
      deleteIcon.setVisibility(View.GONE);
      addIcon.setVisibility(View.VISIBLE);
    } else {
      addIcon.setVisibility(View.GONE);
      deleteIcon.setVisibility(View.VISIBLE);
    }
  }

  public void setOnAddClickListener(View.OnClickListener listener) {
    if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "54491266ee6485e8d77ac5432a5c8d03", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "54491266ee6485e8d77ac5432a5c8d03");
      return;
    }
    addIcon.setOnClickListener(listener);
  }

  public void setOnDragClickListener(View.OnClickListener listener) {
    if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "a9ebac4fc72f70602d775ff0d196ec31", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "a9ebac4fc72f70602d775ff0d196ec31");
      return;
    }
    // The caller's listener receives this whole view rather than the drag area that was clicked.
    dragView.setOnClickListener(new View.OnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "70de68bd242695e289990bb7d8ee4baa", 4611686018427387904L)) {
          PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "70de68bd242695e289990bb7d8ee4baa");
          return;
        }
        listener.onClick(PxeDraggingRectView.this);
      }
    });
  }


  public void setOnDeleteClickListener(View.OnClickListener listener) {
    if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "e73d05690db1968af2e99e6292025292", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "e73d05690db1968af2e99e6292025292");
      return;
    }
    // The wrapper detaches this view from its parent before telling the caller, so the listener
    // runs on an already removed rectangle. The parent must be a ViewGroup when the click fires.
    deleteIcon.setOnClickListener(new View.OnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "86a2082207a9a0d45cbfddc7ef293344", 4611686018427387904L)) {
          PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "86a2082207a9a0d45cbfddc7ef293344");
          return;
        }
        ((ViewGroup) getParent()).removeView(PxeDraggingRectView.this);
        listener.onClick(PxeDraggingRectView.this);
      }
    });

  }

  /**
   * Each side is optional: a null or empty string leaves that side's size and stored string
   * unchanged. A non-numeric string is still stored and shown in the label, but the size stays as
   * it was and the error is logged.
   */
  public void setDragSize(String PROPERTY_WIDTH, String PROPERTY_HEIGHT) {
    if (PatchProxy.isSupport(new Object[]{PROPERTY_WIDTH, PROPERTY_HEIGHT}, this, changeQuickRedirect, false, "a4d2d4c0ea9f052df2c7556b0107cf7e", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{PROPERTY_WIDTH, PROPERTY_HEIGHT}, this, changeQuickRedirect, false, "a4d2d4c0ea9f052df2c7556b0107cf7e");
      return;
    }
    ViewGroup.LayoutParams lp = dragView.getLayoutParams();
    if (lp == null) {
      return;
    }
    if (!TextUtils.isEmpty(PROPERTY_WIDTH)) {
      dragWidth = PROPERTY_WIDTH;
      try {
        // Example: if "100" converts to 300 px on a 1080 px wide screen, lp.width becomes 300. A
        // value converting to more than the screen width becomes MATCH_PARENT instead.
        int width = DisplayUtils.dpToPx(Integer.valueOf(PROPERTY_WIDTH).intValue());
        lp.width = width > DisplayUtils.getScreenWidth() ? ViewGroup.LayoutParams.MATCH_PARENT : width;
      } catch (NumberFormatException e) {
        Log.e("FoodUEMeasureFunction", "invalid width", e);
      }
    }
    if (!TextUtils.isEmpty(PROPERTY_HEIGHT)) {
      dragHeight = PROPERTY_HEIGHT;
      try {
        int height = DisplayUtils.dpToPx(Integer.valueOf(PROPERTY_HEIGHT).intValue());
        lp.height = height > DisplayUtils.getScreenHeight() ? ViewGroup.LayoutParams.MATCH_PARENT : height;
      } catch (NumberFormatException e) {
        Log.e("FoodUEMeasureFunction", "invalid height", e);
      }
    }
    dragView.setLayoutParams(lp);

    // MATCH_PARENT and WRAP_CONTENT are negative, so they count as the full screen height here.
    // Example: a 150 px drag area, a label at WRAP_CONTENT (-2) and a 60 px icon row give the
    // container a height of max(-2, 150) + 60 = 210 px.
    int dragHeight = dragView.getLayoutParams().height < 0 ? DisplayUtils.getScreenHeight() : dragView.getLayoutParams().height;
    int height = Math.max(valueView.getLayoutParams().height, dragHeight);
    // This view's own layout params must already exist, since they are modified in place and set
    // back.
    ViewGroup.LayoutParams lp2 = getLayoutParams();
    lp2.height = height + iconContainer.getLayoutParams().height;

    // Width follows the same rule as height, without extra room for the icon row.
    int dragWidth = dragView.getLayoutParams().width < 0 ? DisplayUtils.getScreenWidth() : dragView.getLayoutParams().width;
    int width = Math.max(valueView.getLayoutParams().width, dragWidth);
    lp2.width = width;
    setLayoutParams(lp2);

    // The label shows the stored strings, not pixel sizes, for example "W:100  H:50"; a side never
    // set appears as null.
    String valueText = "W:" + this.dragWidth + "  H:" + this.dragHeight;
    valueView.setText(valueText);
  }

  @Override
  public void setX(float x) {
    if (PatchProxy.isSupport(new Object[]{x}, this, changeQuickRedirect, false, "69f184df99f531c8c3e4e1546e9d38b8", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{x}, this, changeQuickRedirect, false, "69f184df99f531c8c3e4e1546e9d38b8");
      return;
    }
    // The listener gets the requested value after it is applied, including every step while
    // onScroll drags the view.
    super.setX(x);
    if (positionListener != null) {
      positionListener.onXChanged(x);
    }
  }

  @Override
  public void setY(float y) {
    if (PatchProxy.isSupport(new Object[]{y}, this, changeQuickRedirect, false, "b639498ebea5c7d1bb742c05bce7dd47", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{y}, this, changeQuickRedirect, false, "b639498ebea5c7d1bb742c05bce7dd47");
      return;
    }
    super.setY(y);
    if (positionListener != null) {
      positionListener.onYChanged(y);
    }
  }

  public String getDragWidth() {
    return dragWidth;
  }

  public String getDragHeight() {
    return dragHeight;
  }

  /**
   * Screen width in pixels, queried on each call.
   */
  public int getInitWidth() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d2bd6eb1f6576dedb1ddac287c60f4df", 4611686018427387904L)) {
      return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d2bd6eb1f6576dedb1ddac287c60f4df");
    }
    return DisplayUtils.getScreenWidth();
  }

  public int getInitHeight() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e8e81866696f6a4ff1d14ac5d85ef551", 4611686018427387904L)) {
      return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e8e81866696f6a4ff1d14ac5d85ef551");
    }
    // Fixed height of 15 dp converted to pixels.
    return DisplayUtils.dpToPx(15.0F);
  }

  /**
   * Receives each X or Y value set on the view, after the position has been applied.
   */
  public interface PositionChangeListener {
    void onXChanged(float x);

    void onYChanged(float y);
  }

  public void setOnPositionChangeListener(PositionChangeListener listener) {
    // Holds a single listener; a new call replaces the old one, and null stops notifications.
    this.positionListener = listener;
  }

  /**
   * Handles one gesture at a time. onDown records where the gesture started and where inside the
   * view the finger landed, and onScroll and onSingleTapUp read those values.
   */
  public class DragGestureListener extends GestureDetector.SimpleOnGestureListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private float offsetX;
    private float offsetY;
    private float downRawX;
    private float downRawY;

    private DragGestureListener() {
      if (PatchProxy.isSupport(new Object[]{PxeDraggingRectView.this}, this, changeQuickRedirect, false, "b93bf448d9c79c0c1d873143a28eb142", 4611686018427387904L)) {
        PatchProxy.accessDispatch(new Object[]{PxeDraggingRectView.this}, this, changeQuickRedirect, false, "b93bf448d9c79c0c1d873143a28eb142");
      }
    }

    @Override
    public boolean onDown(MotionEvent e) {
      if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "322814c187bc2f2ee5d83d92fc610dd4", 4611686018427387904L)) {
        return (boolean) PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "322814c187bc2f2ee5d83d92fc610dd4");
      }
      downRawX = e.getRawX();
      downRawY = e.getRawY();
      // Offset from the view centre to the touch point, using the integer half width. Example:
      // width 200 and touch at local x 30 give offsetX 100 - 30 = 70.
      offsetX = PxeDraggingRectView.this.getWidth() / 2 - e.getX();
      offsetY = PxeDraggingRectView.this.getHeight() / 2 - e.getY();
      return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
      if (PatchProxy.isSupport(new Object[]{e1, e2, distanceX, distanceY}, this, changeQuickRedirect, false, "2a2e910a4cac7206fd3eee8656734d03", 4611686018427387904L)) {
        return (boolean) PatchProxy.accessDispatch(new Object[]{e1, e2, distanceX, distanceY}, this, changeQuickRedirect, false, "2a2e910a4cac7206fd3eee8656734d03");
      }
      // The centre terms cancel, leaving raw position minus the touch's local offset, so the
      // grabbed point stays under the finger. Continuing the example: raw x 500 gives 500 - 100 +
      // 70 = 470 as the new left edge.
      float x = e2.getRawX() - PxeDraggingRectView.this.getWidth() / 2 + offsetX;
      float y = e2.getRawY() - PxeDraggingRectView.this.getHeight() / 2 + offsetY;
      // Clamping uses the drag area's size, not the container's. Example: screen 1080 px, drag
      // area 300 px and x 900 give 1200 > 1080, so X becomes 780; any x at or below 0 becomes 0.
      if (getDragView(PxeDraggingRectView.this).getWidth() + x > getScreenWidth()) {
        PxeDraggingRectView.this.setX(getScreenWidth() - getDragView(PxeDraggingRectView.this).getWidth());
      } else if (x <= 0) {
        PxeDraggingRectView.this.setX(0);
      } else {
        PxeDraggingRectView.this.setX(x);
      }
      // The vertical clamp works the same way against the cached screen height.
      if (getDragView(PxeDraggingRectView.this).getHeight() + y > getScreenHeight()) {
        PxeDraggingRectView.this.setY(getScreenHeight() - getDragView(PxeDraggingRectView.this).getHeight());
      } else if (y <= 0) {
        PxeDraggingRectView.this.setY(0);
      } else {
        PxeDraggingRectView.this.setY(y);
      }
      return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
      if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "93d55c4b50f2375b89c52e840ac77871", 4611686018427387904L)) {
        return (boolean) PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "93d55c4b50f2375b89c52e840ac77871");
      }
      // Only a tap whose up point is within touch slop of the down point on both axes is
      // dispatched as a click; a larger movement is left as a drag.
      if (Math.abs(e.getRawX() - downRawX) <= getTouchSlop(PxeDraggingRectView.this)
              && Math.abs(e.getRawY() - downRawY) <= getTouchSlop(PxeDraggingRectView.this)) {
        float x = e.getRawX();
        float y = e.getRawY();
        int[] location = new int[2];
        PxeDraggingRectView.this.getLocationOnScreen(location);
        // Each test checks only that the tap lies left of and above the icon's width and height
        // measured from this view's top-left corner. The delete icon is tried first, then the add
        // icon; otherwise the drag area gets the click.
        if (getDeleteIcon(PxeDraggingRectView.this).getVisibility() == View.VISIBLE
                && x < location[0] + getDeleteIcon(PxeDraggingRectView.this).getWidth()
                && y < location[1] + getDeleteIcon(PxeDraggingRectView.this).getHeight()) {
          getDeleteIcon(PxeDraggingRectView.this).performClick();
          return true;
        } else if (getAddIcon(PxeDraggingRectView.this).getVisibility() == View.VISIBLE
                && x < location[0] + getAddIcon(PxeDraggingRectView.this).getWidth()
                && y < location[1] + getAddIcon(PxeDraggingRectView.this).getHeight()) {
          getAddIcon(PxeDraggingRectView.this).performClick();
          return true;
        } else {
          getDragView(PxeDraggingRectView.this).performClick();
        }
      }

      // Returns true whether or not a click was dispatched, so the tap always counts as handled.
      return true;
    }
  }
}
