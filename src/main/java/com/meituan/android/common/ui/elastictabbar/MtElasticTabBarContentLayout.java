/*
 * Vertical LinearLayout that, as a nested scrolling parent, splits vertical drags between an
 * MtElasticTabBar and a RecyclerView. Scrolling toward later items collapses the bar before the
 * list moves, but only while the first item is fully visible. Scrolling back expands the bar only
 * once the first item's top is flush with the list top. onNestedPreScroll turns each dy into a
 * collapse progress, where 0 is the expanded height and 1 the collapsed height, and writes the
 * share the bar absorbed into consumed. setup stores both views and adds a scroll listener that
 * snaps the bar fully open when a fling settles at the list's start. When a nested scroll stops,
 * the bar is asked to animate its collapse toggle.
 */
package com.meituan.android.common.ui.elastictabbar;

import android.content.Context;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MtElasticTabBarContentLayout extends LinearLayout implements NestedScrollingParent {

    /**
     * Hook read by the PatchProxy.isSupport guards. When isSupport reports a replacement, the call
     * goes to PatchProxy.accessDispatch and the body below the guard is skipped.
     */
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Bar whose collapse progress is driven here. It is null until setup, and onNestedPreScroll
     * does nothing while it is null.
     */
    private MtElasticTabBar tabBar;
    /**
     * List whose first child decides whether scroll deltas go to the bar. It is also null until
     * setup.
     */
    private RecyclerView recyclerView;

    public MtElasticTabBarContentLayout(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "eb803082e3b90e8d1a8f81dbcf8eb049", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "eb803082e3b90e8d1a8f81dbcf8eb049", new Class[]{Context.class}, Void.TYPE);
        } else {
            // Setting the orientation after the super constructor overrides any orientation given
            // in XML, so the children always stack top to bottom.
            initOrientation();
        }
    }

    public MtElasticTabBarContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, quickRedirect, false, "3109fc0204d284088b6b2b8dda3d24d3", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, quickRedirect, false, "3109fc0204d284088b6b2b8dda3d24d3", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            initOrientation();
        }
    }

    public MtElasticTabBarContentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, quickRedirect, false, "b0c96879d9d5836a64094115033c3196", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, quickRedirect, false, "b0c96879d9d5836a64094115033c3196", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            initOrientation();
        }
    }

    private void initOrientation() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "eaef6f0c11e881f8f0357c3576262df6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "eaef6f0c11e881f8f0357c3576262df6", new Class[0], Void.TYPE);
        } else {
            setOrientation(VERTICAL);
        }
    }

    /**
     * Stores the bar and the list. With a null list, only the references are kept and no listener
     * is added, and onNestedPreScroll then stays inert.
     */
    public void setup(MtElasticTabBar tabBar, RecyclerView recyclerView) {
        if (PatchProxy.isSupport(new Object[]{tabBar, recyclerView}, this, quickRedirect, false, "1c288e0e0d447bc938391bd4a3ea0095", 4611686018427387904L, new Class[]{MtElasticTabBar.class, RecyclerView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tabBar, recyclerView}, this, quickRedirect, false, "1c288e0e0d447bc938391bd4a3ea0095", new Class[]{MtElasticTabBar.class, RecyclerView.class}, Void.TYPE);
        } else {
            this.tabBar = tabBar;
            this.recyclerView = recyclerView;

            if (recyclerView != null) {
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                    public static ChangeQuickRedirect quickRedirect;

                    // True only while the list is in SCROLL_STATE_SETTLING, that is, moving on its
                    // own after the finger lifts. Any other state clears it.
                    private boolean isSettling = false;

                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        if (PatchProxy.isSupport(new Object[]{recyclerView, new Integer(newState)}, this, quickRedirect, false, "1ce8c7a2b4a0ebf4306d9aac7563f570", 4611686018427387904L, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{recyclerView, new Integer(newState)}, this, quickRedirect, false, "1ce8c7a2b4a0ebf4306d9aac7563f570", new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE);
                        } else {
                            super.onScrollStateChanged(recyclerView, newState);

                            if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                                isSettling = true;
                            } else {
                                isSettling = false;
                            }
                        }
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        if (PatchProxy.isSupport(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, quickRedirect, false, "5d4d24cb99a286630349fc0bacc8bf3e", 4611686018427387904L, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, quickRedirect, false, "5d4d24cb99a286630349fc0bacc8bf3e", new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                        } else {
                            super.onScrolled(recyclerView, dx, dy);

                            // Only movement toward the first item (dy < 0) with a
                            // LinearLayoutManager can trigger expansion. Other layout managers are
                            // ignored.
                            if (dy < 0 && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                                // Child index 0 is the topmost laid-out child. Its top of 0,
                                // together with position 0, means the list sits exactly at its
                                // start.
                                View firstVisibleItemView = recyclerView.getChildAt(0);

                                // A fling that reaches the top of the list fully expands the tab bar
                                if (isSettling && firstVisibleItemPosition == 0 && firstVisibleItemView != null && firstVisibleItemView.getTop() == 0) {
                                    // Uses the tabBar captured from setup's argument, not the
                                    // field.
                                    tabBar.setCollapseProgress(0);
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Accepts any nested scroll that includes the vertical axis, even when combined with
        // horizontal. Purely horizontal scrolls are declined, so they never reach
        // onNestedPreScroll here.
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onStopNestedScroll(View target) {
        if (PatchProxy.isSupport(new Object[]{target}, this, quickRedirect, false, "67923c4057b5c217189f44a4b8a6fb07", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, quickRedirect, false, "67923c4057b5c217189f44a4b8a6fb07", new Class[]{View.class}, Void.TYPE);
        } else {
            // Runs whenever a vertical nested scroll stops, whether or not the bar moved. It uses
            // tabBar directly, so setup must come before the first nested scroll.
            this.tabBar.animateCollapseToggle();

            super.onStopNestedScroll(target);
        }
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        if (PatchProxy.isSupport(new Object[]{target, new Float(velocityX), new Float(velocityY)}, this, quickRedirect, false, "f2e5802fc48f71835cababa726464796", 4611686018427387904L, new Class[]{View.class, Float.TYPE, Float.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{target, new Float(velocityX), new Float(velocityY)}, this, quickRedirect, false, "f2e5802fc48f71835cababa726464796", new Class[]{View.class, Float.TYPE, Float.TYPE}, Boolean.TYPE)).booleanValue();
        } else {
            // Leaves the fling decision to the base class. Fling-driven expansion is handled by
            // the scroll listener added in setup instead.
            return super.onNestedPreFling(target, velocityX, velocityY);
        }
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        if (PatchProxy.isSupport(new Object[]{target, new Integer(dx), new Integer(dy), consumed}, this, quickRedirect, false, "74cd279d21bdf1d8f396f67d76f9c456", 4611686018427387904L, new Class[]{View.class, Integer.TYPE, Integer.TYPE, int[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target, new Integer(dx), new Integer(dy), consumed}, this, quickRedirect, false, "74cd279d21bdf1d8f396f67d76f9c456", new Class[]{View.class, Integer.TYPE, Integer.TYPE, int[].class}, Void.TYPE);
        } else if (this.tabBar == null || this.recyclerView == null || this.recyclerView.getLayoutManager() == null) {
        } else if (this.recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) this.recyclerView.getLayoutManager();

            // Acts only when the first item is wholly visible (position 0) and dy is nonzero; otherwise the list gets the
            // whole delta.
            if (layoutManager.findFirstCompletelyVisibleItemPosition() != 0 || Math.abs(dy) <= 0) return;

            View firstVisibleItemView = this.recyclerView.getChildAt(0);
            // An empty list has no child 0, so nothing is consumed.
            if (firstVisibleItemView == null) return;

            if (dy > 0) {
                // When the bar is already fully collapsed, all of dy passes through to the list.
                if (tabBar.getProgress() == 1) {
                    return;
                }

                // Worked example with expanded 200, collapsed 100 and current height 150: range is
                // 100, collapseDistance (still left to collapse) is 50, and topDistance (already
                // collapsed) is 50.
                int collapseScrollRange = tabBar.getExpandedHeight() - tabBar.getCollapsedHeight();

                int collapseDistance = tabBar.getHeight() - tabBar.getCollapsedHeight();
                int topDistance = tabBar.getExpandedHeight() - tabBar.getHeight();

                // With dy 20, 50 > 20, so progress becomes (50 + 20) / 100 = 0.7 and all 20 are
                // consumed. With dy 80, the bar snaps to 1 and consumes 50, and the list scrolls
                // the remaining 30.
                if (collapseDistance > dy) {
                    tabBar.setCollapseProgress(((float) topDistance + dy) / collapseScrollRange);
                    // consumed[0] is never written, so horizontal deltas always stay with the
                    // child.
                    consumed[1] = dy;
                } else {
                    tabBar.setCollapseProgress(1);
                    consumed[1] = collapseDistance;
                }
            } else if (dy < 0) {
                // Expands only once the list is back at its very start and the bar is not already
                // fully expanded, so the list reaches its top before the bar grows.
                if (firstVisibleItemView.getTop() == 0 && tabBar.getProgress() != 0) {
                    int collapseScrollRange = tabBar.getExpandedHeight() - tabBar.getCollapsedHeight();

                    int topDistance = tabBar.getExpandedHeight() - tabBar.getHeight();
                    int collapseDistance = tabBar.getHeight() - tabBar.getCollapsedHeight();

                    // Same sizes with dy -20: topDistance 50 > 20, so progress is 1 - (50 + 20) /
                    // 100 = 0.3 and consumed is -20. With dy -80, the bar snaps to 0 and consumes
                    // -50, leaving -30 for the list.
                    if (topDistance > -dy) {
                        tabBar.setCollapseProgress(1 - ((float) collapseDistance + -dy) / collapseScrollRange);
                        consumed[1] = dy;
                    } else {
                        tabBar.setCollapseProgress(0);
                        consumed[1] = -topDistance;
                    }
                }
            }
        }
    }

}
