/*
 * Decides whether a touch gesture is a rightward swipe that should call the activity's
 * onBackPressed. handleTouchEvent forwards events to gestureDetector while the handler is enabled.
 * The detector, rootView and swipeBackLayout are public fields this class never assigns, so the
 * owner must set them. onScroll records the start point and sets swipeAllowed from distance, angle
 * and, if required, the left edge. onFling may then clear that flag by hit-testing the views under
 * the start point, and it checks velocity, so onScroll must run before onFling in the same
 * gesture.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;

import com.dianping.swipeback.SwipeBackLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class SwipeBackGestureHandler implements GestureDetector.OnGestureListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-1180450878337055257L);
    }

    public boolean enabled;

    /**
     * When true, onScroll allows a swipe only if it started within edgeWidth pixels of the left
     * edge of the screen.
     */
    public boolean requireEdge;

    /**
     * Result of the latest onScroll and hit test; onFling goes back only while it is true.
     */
    public boolean swipeAllowed;

    public boolean allowPagerEdge;


    public boolean edgeTriggered;


    public int minDistance;

    /**
     * Together with minDistance, this sets the steepest swipe allowed: with 66 and 150, dy must
     * stay below 0.44 times dx, so a 200-pixel horizontal move tolerates less than 88 pixels of
     * vertical drift.
     */
    public int maxAngleRatio;


    public int edgeWidth;


    public int minVelocity;

    public List<String> whiteListClasses;

    /**
     * Class names, matched exactly against getClass().getName(), whose views block the swipe when
     * touched even though they cannot scroll; whiteListClasses has the same effect.
     */
    public List<String> excludedClassNames;


    /**
     * Raw screen coordinates of the down event, written by onScroll and read by onFling and the
     * hit test.
     */
    public float startX;

    public float startY;

    public Activity activity;
    public ViewGroup rootView;
    public SwipeBackLayout swipeBackLayout;
    public GestureDetector gestureDetector;

    public SwipeBackGestureHandler(Activity activity) {
        ChangeQuickRedirect changeQuickRedirect = SwipeBackGestureHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, 8043075)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, 8043075);
            return;
        }
        enabled = true;
        requireEdge = false;
        swipeAllowed = false;
        allowPagerEdge = true;
        edgeTriggered = false;
        minDistance = 150;
        maxAngleRatio = 66;
        edgeWidth = 80;
        minVelocity = 800;
        whiteListClasses = new ArrayList<>();
        excludedClassNames = new ArrayList<>();

        // Without an activity the defaults still apply, but activity stays null, so onFling never
        // goes back.
        if (activity == null) {
            return;
        }

        this.activity = activity;
    }

    private boolean canScrollHorizontallyCompat(View v, int direction) {
        ChangeQuickRedirect changeQuickRedirect = SwipeBackGestureHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{v, direction}, this, changeQuickRedirect, 5929801)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{v, direction}, this, changeQuickRedirect, 5929801);
        }
        // View.canScrollHorizontally is used directly from API 26 and ViewCompat below that; a
        // negative direction asks about scrolling left, a positive one about scrolling right.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return v.canScrollHorizontally(direction);

        } else {
            return ViewCompat.canScrollHorizontally(v, direction);
        }
    }

    private boolean isInWhiteList(String className) {
        ChangeQuickRedirect changeQuickRedirect = SwipeBackGestureHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{className}, this, changeQuickRedirect, 3550082)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{className}, this, changeQuickRedirect, 3550082);
        }
        if (whiteListClasses != null && whiteListClasses.size() > 0) {
            return whiteListClasses.contains(className);
        } else {
            return false;
        }
    }

    // 递归判断点击的是否为viewpager或scrollview
    private void hitTestScrollable(ViewGroup v, float x, float y) {
        ChangeQuickRedirect changeQuickRedirect = SwipeBackGestureHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{v, new Float(x), new Float(y)}, this, changeQuickRedirect, 4215644)) {
            PatchProxy.accessDispatch(new Object[]{v, new Float(x), new Float(y)}, this, changeQuickRedirect, 4215644);
            return;
        }
        if (v == null) {
            return;
        }
        // Each child is tested in screen coordinates, which match the raw event coordinates passed
        // in; children that do not cover the point are skipped.
        final int count = v.getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = v.getChildAt(i);
            final int[] loc = new int[2];
            child.getLocationOnScreen(loc);
            if (x < loc[0] || x > loc[0] + child.getWidth() || y < loc[1] || y > loc[1] + child.getHeight()) {
                continue;
            }
            // 如果是horizontal scrollable的view,不触发swipeback
            if (child instanceof RecyclerView) {  // RecyclerView 用兼容方法判断能否水平滚动
                // Passing SCROLL_AXIS_HORIZONTAL and its negation probes both directions, so a
                // RecyclerView that can scroll either way blocks the swipe; because the bounds
                // test is strict, a point exactly on its border does not block.
                if ((canScrollHorizontallyCompat(child, View.SCROLL_AXIS_HORIZONTAL)
                  || canScrollHorizontallyCompat(child, -View.SCROLL_AXIS_HORIZONTAL))
                  && (x > loc[0] && x < loc[0] + child.getWidth())
                  && (y > loc[1] && y < loc[1] + child.getHeight())) {
                    swipeAllowed = false;
                    return;
                }
            } else if (!(child instanceof ViewPager)
              && !(child instanceof HorizontalScrollView)
              && !(child instanceof ProgressBar)) {
                String className = child.getClass().getName();
                boolean isScrollable = child.canScrollHorizontally(View.SCROLL_AXIS_HORIZONTAL) || child.canScrollHorizontally(-View.SCROLL_AXIS_HORIZONTAL);
                // A view that cannot scroll still blocks the swipe when its exact class name is in
                // excludedClassNames or whiteListClasses.
                boolean isExcluded = !isScrollable && (excludedClassNames != null && excludedClassNames.contains(className) || (isInWhiteList(className)));
                if (isScrollable || isExcluded) {
                    if ((x > loc[0] && x < loc[0] + child.getWidth())
                      && (y > loc[1] && y < loc[1] + child.getHeight())) {
                        swipeAllowed = false;
                        return;
                    }
                }
            } else if (child instanceof ViewPager
              && ((ViewPager) child).getCurrentItem() == 0) {
                swipeAllowed = allowPagerEdge;
            } else {
                if ((x > loc[0] && x < loc[0] + child.getWidth())
                  && (y > loc[1] && y < loc[1] + child.getHeight())) {
                    swipeAllowed = false;
                    return;
                }
            }
            // 继续往下探查更底层级控件
            if (child instanceof ViewGroup) {
                hitTestScrollable((ViewGroup) child, x, y);
            }
        }
    }

    public boolean handleTouchEvent(MotionEvent ev) {
        ChangeQuickRedirect changeQuickRedirect = SwipeBackGestureHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, 8650494)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, 8650494);
        }
        // onFling is the only callback here that can return true, so only a completed back swipe
        // reports the event as consumed.
        if (enabled && gestureDetector != null) {
            return gestureDetector.onTouchEvent(ev);
        }


        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        ChangeQuickRedirect changeQuickRedirect = SwipeBackGestureHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{e1, e2, new Float(distanceX), new Float(distanceY)}, this, changeQuickRedirect, 12330736)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{e1, e2, new Float(distanceX), new Float(distanceY)}, this, changeQuickRedirect, 12330736);
        }
        if (e1 == null || e2 == null) {
            return false;
        }

        final float x1 = e1.getRawX();
        final float y1 = e1.getRawY();
        final float x2 = e2.getRawX();
        final float y2 = e2.getRawY();

        // 记录起点位置
        startX = x1;
        startY = y1;

        final float dx = Math.abs(x2 - x1);
        final float dy = Math.abs(y2 - y1);

        // 向右滑动、水平位移足够且角度足够平缓时视为横滑
        if (x2 > x1 && dx > minDistance && dy < (float) maxAngleRatio / minDistance * dx) {
            // With requireEdge off, any start point qualifies; with it on and the default
            // edgeWidth of 80, a start at x = 50 passes and one at x = 120 fails.
            swipeAllowed = !requireEdge || startX < edgeWidth;
        } else {
            swipeAllowed = false;
        }

        // 这里需要返回false，因为没有真正的执行行为。
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        ChangeQuickRedirect changeQuickRedirect = SwipeBackGestureHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{e1, e2, new Float(velocityX), new Float(velocityY)}, this, changeQuickRedirect, 7806335)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{e1, e2, new Float(velocityX), new Float(velocityY)}, this, changeQuickRedirect, 7806335);
        }
        if (e1 == null || e2 == null) {
            return false;
        }

        if (activity == null) {
            return false;
        }
        // SwipeBackLayout 正在拖动时不处理
        if (swipeBackLayout != null && swipeBackLayout.isCapturing()) {
            return false;
        }

        final float x2 = e2.getRawX();
        final float y2 = e2.getRawY();
        final float dx = Math.abs(x2 - startX);
        final float dy = Math.abs(y2 - startY);


        // Records a fast fling that began in the edge strip; nothing in this class clears the flag
        // again.
        if (startX < edgeWidth && velocityX > minVelocity) {
            edgeTriggered = true;
        }

        // The hit test runs only for starts outside the edge strip, so scrollable content never
        // vetoes an edge swipe. A start exactly at edgeWidth skips both this test and the edge
        // flag.
        if (startX > edgeWidth && x2 > startX && dx > minDistance && dy < (float) maxAngleRatio / minDistance * dx) {
            if (rootView != null) {
                hitTestScrollable(rootView, startX, startY);
            }
        }

        // A positive velocityX means a rightward fling. With the default minimum of 800, velocityX
        // 1000 with velocityY 300 passes, but velocityX 700 does not.
        if (velocityX > minVelocity && Math.abs(velocityY) < Math.abs(velocityX) && swipeAllowed) {
            activity.onBackPressed();
            return true;
        }
        return false;
    }

}
