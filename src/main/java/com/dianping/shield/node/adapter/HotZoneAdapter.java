/*
 * Tracks where a container's child views sit relative to each registered manager's hot zone, and
 * passes scroll and lifecycle events on to those managers. On each enabled scroll with a container
 * set, updateHotZones measures each child's on-screen rectangle and classifies it against the
 * manager host's hot zone with HotZoneLocation. It records per-span first and last entries, plus
 * exposed ones, in that manager's extraInfos buckets; dispatchScrollDirection then lets every
 * manager react. Lifecycle calls reach only managers that are AttachStatusManager instances, while
 * onAttach re-enables scrolling and drops scroller- and callback-bound managers.
 */
package com.dianping.shield.node.adapter;

import android.graphics.Rect;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.dianping.shield.entity.ScrollDirection;
import com.dianping.shield.entity.ViewExtraInfo;
import com.dianping.shield.node.adapter.hotzone.HotZoneLocation;

import java.util.ArrayList;

import unnamed.ElementLayoutHelper;
import unnamed.ScrollCallback;
import unnamed.ScrollCallbackStatusManager;
import unnamed.ScrollerStatusManager;

public class HotZoneAdapter implements ScrollCallback {

    /**
     * Iteration order for every dispatch; addHotZone does no duplicate check, so a manager added
     * twice is updated and notified twice.
     */
    public ArrayList<AttachStatusManager2> hotZones;
    public ElementLayoutHelper container;

    /**
     * Gates handleScroll; set true by the constructor and by onAttach.
     */
    public boolean enabled;

    static {
        com.meituan.android.paladin.a.c(-4502307844299026849L);
    }

    public HotZoneAdapter() {
        hotZones = new ArrayList<>();
        enabled = true;
    }

    /**
     * The offset is added to every recorded layout position, e.g. a child at position 3 with
     * offset 10 is stored as 13.
     */
    private void updateHotZones(HotZoneLocation.ScrollOrientation scrollOrientation, int offset, boolean forceContainerView) {
        if (container == null) {
            return;
        }

        // Buckets whose capacity differs from this span count are replaced below rather than
        // reused.
        int spanCount = container.getContainerSpanCount();

        // 复用list
        for (AttachStatusManager2 manager : hotZones) {
            // Clearing first keeps entries from the previous scroll out of the new result while
            // reusing the same bucket objects.
            if (manager.extraInfos != null) {
                manager.extraInfos.resetLists();
            }
        }

        for (int index = 0; index < container.getElementChildCount(); index++) {
            View view;
            // With forceContainerView on a View container, each iteration measures the container
            // itself instead of the child at index.
            if (forceContainerView && container instanceof View) {
                view = (View)container;
            } else {
                view = container.getElementChildView(index);
            }

            int layoutPosition = container.getElementChildLayoutPosition(view);
            // A negative layout position falls back to the loop index.
            if (layoutPosition < 0) {
                layoutPosition = index;
            }
            layoutPosition += offset;

            // Stays 0 unless the params are staggered-grid params and g() returns false, in which
            // case f() supplies it.
            int span = 0;
            if (view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();

                if (!layoutParams.g()) {
                    span = layoutParams.f();
                }
            }

            // Children with a negative span are left out of all buckets.
            if (span < 0) {
                continue;
            }

            int[] xy = new int[2];
            // Screen coordinates, so the rectangle is absolute rather than relative to the
            // container.
            view.getLocationOnScreen(xy);
            Rect rect = new Rect(xy[0], xy[1], xy[0] + view.getWidth(), xy[1] + view.getHeight());
            for (AttachStatusManager2 manager : hotZones) {

                AttachStatusManager2.ViewExtraInfoBuckets viewExtraInfoBuckets = manager.extraInfos;
                // A fresh bucket is built when none exists or the span count changed; it is stored
                // on the manager at the end of the loop.
                if (viewExtraInfoBuckets == null || viewExtraInfoBuckets.capacity != spanCount) {
                    viewExtraInfoBuckets = new AttachStatusManager2.ViewExtraInfoBuckets(spanCount);
                }
                // 计算出位置属性
                HotZoneLocation hotZoneLocation = HotZoneLocation.createFrom(scrollOrientation, rect, manager.host.getHotZone());
                viewExtraInfoBuckets.hotZoneMap.put(layoutPosition, hotZoneLocation);
                ViewExtraInfo viewExtraInfo = new ViewExtraInfo(layoutPosition, span, rect);

                // Only BT_BT also adds the child to the exposed list; other listed cases update
                // only first and last, and unlisted locations are kept only in hotZoneMap.
                switch (hotZoneLocation) {
                    case US_BT:
                        viewExtraInfoBuckets.updateFirst(span, viewExtraInfo);
                        viewExtraInfoBuckets.updateLast(span, viewExtraInfo);
                        break;
                    case BT_BT:
                        viewExtraInfoBuckets.updateFirst(span, viewExtraInfo);
                        viewExtraInfoBuckets.addExposed(viewExtraInfo);
                        viewExtraInfoBuckets.updateLast(span, viewExtraInfo);
                        break;
                    case US_BE:
                    case BT_BE:
                        viewExtraInfoBuckets.updateFirst(span, viewExtraInfo);
                        viewExtraInfoBuckets.updateLast(span, viewExtraInfo);
                        break;
                    default:
                        break;
                }

                manager.extraInfos = viewExtraInfoBuckets;
            }
        }
    }

    public void resetZones() {
        for (AttachStatusManager2 manager : hotZones) {
            manager.clearAttachStatuses();
        }
    }

    public void dispatchAttached() {
        for (AttachStatusManager2 manager : hotZones) {
            if (manager instanceof AttachStatusManager) {
                ((AttachStatusManager) manager).onAttached();
            }
        }
    }

    public void dispatchDetached() {
        for (AttachStatusManager2 manager : hotZones) {
            if (manager instanceof AttachStatusManager) {
                ((AttachStatusManager) manager).onDetached();
            }
        }
    }

    public void onVisibilityChanged(boolean visible) {
        for (AttachStatusManager2 manager : hotZones) {
            if (manager instanceof AttachStatusManager) {
                ((AttachStatusManager) manager).onVisibilityChanged(visible);
            }
        }
    }

    public void onStart() {
        for (AttachStatusManager2 manager : hotZones) {
            if (manager instanceof AttachStatusManager) {
                ((AttachStatusManager) manager).onStart();
            }
        }
    }

    @Override
    public void onAttach() {
        enabled = true;
        // Walking backwards keeps remove(index) from shifting unvisited entries and skipping one.
        for (int index = hotZones.size() - 1; index >= 0; index--) {
            // drop scroll-bound managers registered earlier
            if (hotZones.get(index) instanceof ScrollerStatusManager || hotZones.get(index) instanceof ScrollCallbackStatusManager) {
                hotZones.remove(index);
            }
        }
    }

    @Override
    public void onDetach() {

    }

    /**
     * Always measures individual children, never the container as a whole.
     */
    public void onScroll(int offset, HotZoneLocation.ScrollOrientation scrollOrientation, ScrollDirection scrollDirection) {
        handleScroll(offset, scrollOrientation, scrollDirection, false);
    }

    public void handleScroll(int offset, HotZoneLocation.ScrollOrientation scrollOrientation, ScrollDirection scrollDirection, boolean forceContainerView) {
        if (!enabled) {
            return;
        }

        updateHotZones(scrollOrientation, offset, forceContainerView);

        // Buckets are rebuilt before dispatch so each manager handles the scroll with current
        // positions.
        dispatchScrollDirection(scrollDirection);
    }

    public void dispatchScrollDirection(ScrollDirection scrollDirection) {
        for (AttachStatusManager2 hotZone : hotZones) {
            hotZone.handleScroll(scrollDirection);
        }
    }

    public void addHotZone(AttachStatusManager2 attachStatusManager) {
        hotZones.add(attachStatusManager);
    }

    public void clearHotZones() {
        hotZones.clear();
    }

    public void removeHotZone(AttachStatusManager2 attachStatusManager) {
        // Removes only the first equal occurrence if the manager was added more than once.
        hotZones.remove(attachStatusManager);
    }

    public void setContainer(ElementLayoutHelper container) {
        this.container = container;
    }

}
