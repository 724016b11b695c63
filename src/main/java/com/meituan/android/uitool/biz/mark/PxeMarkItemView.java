/*
 * Draggable numbered marker view: it inflates a small layout that shows its model's index, and
 * routes touches through a gesture detector whose listener moves the view with the finger, clamps
 * it to the screen and writes the new position back into the model. While a drag is under way, an
 * optional delete view is shown and the tool controller is hidden. Dropping the marker's center
 * near the bottom-right screen corner removes the marker from its parent. setModel must be called
 * before any drag, and locking stops dragging and switches the background color.
 */
package com.meituan.android.uitool.biz.mark;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.android.paladin.b;
import com.meituan.android.uitool.UEToolController;
import com.meituan.android.uitool.utils.DisplayUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class PxeMarkItemView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Screen size in pixels as reported by DisplayUtils, read once when the class is initialized;
     * it is used both as the drag bounds and to place the delete corner.
     */
    private static final int screenWidth;
    private static final int screenHeight;

    static {
        b.a("b1956b5cdfe1f59779b79ad59e5b773b");
        screenWidth = DisplayUtils.getScreenWidth();
        screenHeight = DisplayUtils.getScreenHeight();
    }

    /**
     * Minimum movement in pixels, from the system ViewConfiguration, below which a press and
     * release still count as a tap.
     */
    private int touchSlop;

    /**
     * Background view of the inflated layout; setLocked recolors its background.
     */
    private View container;
    private TextView indexText;


    /**
     * Optional view, set from outside, that is shown during a drag; its measured width is the
     * radius of the delete zone. When it is null, no delete zone is checked.
     */
    private View deleteMarkView;

    /**
     * Supplies the index shown in indexText and receives the view's x and y after every drag step.
     */
    private MarkItemModel model;

    private GestureDetectorCompat gestureDetector;

    /**
     * When true, onScroll refuses to move the view, but taps still reach performClick.
     */
    private boolean locked;

    /**
     * Delegates to the two-argument constructor, which does all the setup.
     */
    public PxeMarkItemView(Context context) {
        this(context, null);
        // When a patch is registered for a method, PatchProxy runs the patch instead and the body
        // is skipped; most methods here open with the same guard.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "747341ebc079a13220068f9049351948", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "747341ebc079a13220068f9049351948");
            return;
        }
    }

    public PxeMarkItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "658fb7b73437302f4f1daf45f9a111ff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "658fb7b73437302f4f1daf45f9a111ff");
            return;
        }
        // Markers start unlocked, so they can be dragged right away.
        locked = false;
        initView();
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7e3051f4cc83b525d2de2f4bb4fd755d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7e3051f4cc83b525d2de2f4bb4fd755d");
            return;
        }
        // Inflates into this FrameLayout itself, so the markContainer and textView lookups below
        // must come after this call.
        LayoutInflater.from(getContext()).inflate(b.a(R.layout.pxe_mark_item_view), this);
        container = findViewById(R.id.markContainer);
        indexText = findViewById(R.id.textView);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // The listener is an inner class, so it reads this view's size, model and lock state
        // directly.
        gestureDetector = new GestureDetectorCompat(getContext(), new DragGestureListener());
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "f0a8febe0a5f5999fda8cfb8fbb2ef59", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "f0a8febe0a5f5999fda8cfb8fbb2ef59");
        }
        // ACTION_UP ends a drag: the delete zone is hidden and the controller is shown again
        // whether or not the marker was deleted. The event still goes on to the detector
        // afterwards, so a tap can be recognized.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (deleteMarkView != null) {
                deleteMarkView.setVisibility(GONE);
            }
            UEToolController.getInstance().setVisible(true);
        }
        // The result comes from the detector; because onDown returns true, the view keeps
        // receiving the rest of the gesture.
        return gestureDetector.onTouchEvent(event);
    }

    public void setDeleteMarkView(View deleteMarkView) {
        this.deleteMarkView = deleteMarkView;
    }

    /**
     * Expects a non-null model. The int index is shown as its decimal text, so index 3 displays as
     * 3.
     */
    public void setModel(MarkItemModel model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, "7258688d8a5eae533e5b9bbf189099c9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, "7258688d8a5eae533e5b9bbf189099c9");
            return;
        }
        this.model = model;
        indexText.setText("" + model.index);
    }

    public MarkItemModel getModel() {
        return model;
    }

    /**
     * Stores the flag that onScroll checks. When the container background is a GradientDrawable,
     * its fill becomes the light theme color when locked or the normal theme color when unlocked;
     * any other kind of background is left unchanged.
     */
    public void setLocked(boolean locked) {
        if (PatchProxy.isSupport(new Object[]{new Byte(locked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "8ec1f82320682b3561298478050b711f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(locked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "8ec1f82320682b3561298478050b711f");
            return;
        }
        this.locked = locked;
        if (container.getBackground() instanceof GradientDrawable) {
            GradientDrawable drawable = (GradientDrawable) container.getBackground();
            if (locked) {
                drawable.setColor(getResources().getColor(R.color.pxe_theme_color_light));
            } else {
                drawable.setColor(getResources().getColor(R.color.pxe_theme_color));
            }
            container.setBackground(drawable);
        }
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * Turns detector callbacks into dragging: onDown records where the finger pressed, onScroll
     * moves the view, and onSingleTapUp clicks.
     */
    public class DragGestureListener extends GestureDetector.SimpleOnGestureListener {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Screen coordinates of the press, compared with the release position to decide whether
         * the gesture was a tap.
         */
        private float downRawX;
        private float downRawY;

        /**
         * Distance from the touch point to the view's center at press time, kept so the view does
         * not jump to center itself under the finger.
         */
        private float offsetX;
        private float offsetY;

        private DragGestureListener() {
            if (PatchProxy.isSupport(new Object[]{PxeMarkItemView.this}, this, changeQuickRedirect, false, "15acc11dc782f292a3270b0aaa897da2", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{PxeMarkItemView.this}, this, changeQuickRedirect, false, "15acc11dc782f292a3270b0aaa897da2");
            }
        }

        @Override
        public boolean onDown(MotionEvent e) {
            if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "9f760ea7019a6d7ae161c4d7fd063356", 4611686018427387904L)) {
                return (boolean) PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "9f760ea7019a6d7ae161c4d7fd063356");
            }
            downRawX = e.getRawX();
            downRawY = e.getRawY();
            // Halves the width with integer division: for a 100-pixel-wide view pressed at local x
            // 30, offsetX is 50 - 30 = 20.
            offsetX = getWidth() / 2 - e.getX();
            offsetY = getHeight() / 2 - e.getY();
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "0ed6c84ddc739ca63dd489e32e80fb31", 4611686018427387904L)) {
                return (boolean) PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "0ed6c84ddc739ca63dd489e32e80fb31");
            }
            // Clicks only when the release is within touchSlop of the press on both axes; with a
            // slop of 8, a release 5 px right of and 3 px below the press still clicks.
            if (Math.abs(e.getRawX() - downRawX) <= touchSlop &&
                    Math.abs(e.getRawY() - downRawY) <= touchSlop) {
                performClick();
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (PatchProxy.isSupport(new Object[]{e1, e2, distanceX, distanceY}, this, changeQuickRedirect, false, "68e27941ed25c90873e8615bedb4b6d5", 4611686018427387904L)) {
                return (boolean) PatchProxy.accessDispatch(new Object[]{e1, e2, distanceX, distanceY}, this, changeQuickRedirect, false, "68e27941ed25c90873e8615bedb4b6d5");
            }
            // Locked markers ignore drags, and returning false reports the scroll as unhandled.
            if (isLocked()) {
                return false;
            }
            // Target left and top that keep the pressed point under the finger: with width 100 and
            // offsetX 20, toX = rawX - 50 + 20 = rawX - 30, which is the original 30-pixel grab
            // offset.
            float toX = e2.getRawX() - (getWidth() / 2) + offsetX;
            float toY = e2.getRawY() - (getHeight() / 2) + offsetY;
            // Clamps to the screen: on a 1080-wide screen, a 100-wide view with toX 1000 would
            // reach 1100, so x becomes 980; a toX of 0 or less pins the view to 0.
            if (toX + getWidth() > getScreenWidth()) {
                setX(getScreenWidth() - getWidth());
            } else if (toX <= 0) {
                setX(0);
            } else {
                setX(toX);
            }
            if (toY + getHeight() > getScreenHeight()) {
                setY(getScreenHeight() - getHeight());
            } else if (toY <= 0) {
                setY(0);
            } else {
                setY(toY);
            }
            // Saves the clamped position into the model, not the raw target.
            model.x = getX();
            model.y = getY();

            // 处理删除区域相关逻辑
            if (deleteMarkView != null) {
                // The delete zone is a circle around the bottom-right screen corner whose radius
                // is deleteMarkView's measured width, and comparing squared distances avoids a
                // square root. For example, on a 1080 by 1920 screen with radius 200 and center
                // (950, 1800), 130² + 120² = 31300 < 40000, so the marker is removed.
                int centerX = (int) (model.x + getWidth() / 2);
                int centerY = (int) (model.y + getHeight() / 2);
                if ((getScreenWidth() - centerX) * (getScreenWidth() - centerX) +
                        (getScreenHeight() - centerY) * (getScreenHeight() - centerY) <
                        deleteMarkView.getMeasuredWidth() * deleteMarkView.getMeasuredWidth()) {
                    deleteMarkView.setVisibility(GONE);
                    // The marker removes itself from its parent, and the controller is shown again
                    // 200 ms later through the parent's handler. If the parent is not a ViewGroup,
                    // the marker stays in place.
                    ViewParent parent = getParent();
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(PxeMarkItemView.this);
                        ((ViewGroup) parent).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "e7de65f8e900e372821562373da937c4", 4611686018427387904L)) {
                                    PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "e7de65f8e900e372821562373da937c4");
                                    return;
                                }
                                UEToolController.getInstance().setVisible(true);
                            }
                        }, 200);
                    }
                } else {
                    // Outside the zone during a drag, the delete target is shown and the
                    // controller is hidden until the finger lifts or the marker is deleted.
                    deleteMarkView.setVisibility(VISIBLE);
                    UEToolController.getInstance().setVisible(false);
                }
            }

            return true;
        }
    }

    /**
     * Both getters return the values captured at class initialization.
     */
    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }
}
