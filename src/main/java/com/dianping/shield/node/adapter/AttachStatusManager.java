package com.dianping.shield.node.adapter;

import android.graphics.Rect;

import com.dianping.shield.entity.ScrollDirection;
import com.dianping.shield.node.cellnode.AttachStatus;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AttachEvent;
import unnamed.ExposeCallback;
import unnamed.ParamFunction;
import unnamed.RectProvider;
import unnamed.RectProvider2;
import unnamed.SectionDataSource;

/**
 * Tracks, on each scroll, whether every item of its data source is detached, partly or fully
 * attached within the host's rect (cut to the screen's visible edge when one is set), and sends
 * each change as an AttachEvent to the data source's callbacks and to exposeCallbacks. An item
 * that any filter accepts is left as it is for that scroll.
 */
public class AttachStatusManager<T> extends AttachStatusManager2<T> implements g<T> {

    public enum Action {
        ACT_START,
        ACT_STOP
    }

    /**
     * What a filter sees of one item during one scroll.
     */
    public static class AttachStatusInfo<T> {
        public T node;
        public int index;
        public AttachStatus status;
        public ScrollDirection scrollDirection;

        public AttachStatusInfo(T node, int index, AttachStatus status, ScrollDirection scrollDirection) {
            this.node = node;
            this.index = index;
            this.status = status;
            this.scrollDirection = scrollDirection;
        }

        public T getNode() {
            return node;
        }

        public int getIndex() {
            return index;
        }

        public AttachStatus getStatus() {
            return status;
        }

        public ScrollDirection getScrollDirection() {
            return scrollDirection;
        }
    }

    public ArrayList<ExposeCallback<T>> exposeCallbacks = new ArrayList<>();
    public SectionDataSource<T> dataSource;
    public RectProvider2 screenVisibleEdge;
    public boolean started;
    private final ArrayList<ParamFunction<AttachStatusInfo<T>, Boolean>> filters = new ArrayList<>();

    public AttachStatusManager(RectProvider host) {
        super(host);
    }

    public ArrayList<ParamFunction<AttachStatusInfo<T>, Boolean>> getFilters() {
        return filters;
    }

    /**
     * Sets the data source whose items are tracked.
     */
    public void x(SectionDataSource<T> source) {
        this.dataSource = source;
    }

    /**
     * Sets the screen's visible edge that the host's rect is cut to.
     */
    public void E(RectProvider2 edge) {
        this.screenVisibleEdge = edge;
    }

    /**
     * ACT_START starts tracking and checks at once; ACT_STOP detaches every tracked item and stops.
     */
    public void v(Action action) {
        if (action == Action.ACT_START) {
            started = true;
            handleScroll(ScrollDirection.STATIC);
        } else if (action == Action.ACT_STOP) {
            detachAll(ScrollDirection.OUT_STATIC);
            started = false;
        }
    }

    @Override
    public void onAttach() {
        super.onAttach();
        started = true;
    }

    public void onAttached() {
        started = true;
        handleScroll(ScrollDirection.STATIC);
    }

    public void onDetached() {
        detachAll(ScrollDirection.OUT_STATIC);
        started = false;
    }

    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            started = true;
            handleScroll(ScrollDirection.STATIC);
        } else {
            detachAll(ScrollDirection.RESIGN_ACTIVE);
            started = false;
        }
    }

    public void onStart() {
        handleScroll(ScrollDirection.STATIC);
    }

    /**
     * The item's rect on screen: items that are RectProviders give their own; others have none and
     * count as detached.
     */
    protected Rect getItemRect(T item) {
        if (item instanceof RectProvider) {
            return ((RectProvider) item).getRect();
        }
        return null;
    }

    protected AttachStatus statusOf(Rect itemRect, Rect visible) {
        if (itemRect == null || visible == null || itemRect.isEmpty()) {
            return AttachStatus.DETACHED;
        }
        if (visible.contains(itemRect)) {
            return AttachStatus.FULLY_ATTACHED;
        }
        if (Rect.intersects(visible, itemRect)) {
            return AttachStatus.PARTLY_ATTACHED;
        }
        return AttachStatus.DETACHED;
    }

    private boolean isFiltered(AttachStatusInfo<T> info) {
        for (ParamFunction<AttachStatusInfo<T>, Boolean> filter : filters) {
            if (Boolean.TRUE.equals(filter.invoke(info))) {
                return true;
            }
        }
        return false;
    }

    private Rect visibleRect() {
        if (host == null) {
            return null;
        }
        Rect visible = new Rect(getRect());
        if (screenVisibleEdge != null) {
            Rect edge = screenVisibleEdge.getBounds();
            if (edge != null && !visible.intersect(edge)) {
                visible.setEmpty();
            }
        }
        return visible;
    }

    @Override
    public void handleScroll(ScrollDirection direction) {
        if (!started || dataSource == null) {
            return;
        }
        if (attachStatuses == null) attachStatuses = new HashMap<>();
        if (exposeIndexes == null) exposeIndexes = new HashMap<>();
        Rect visible = visibleRect();
        HashMap<T, Boolean> seen = new HashMap<>();
        int size = dataSource.size();
        for (int i = 0; i < size; i++) {
            T item = dataSource.getItem(i);
            if (item == null) continue;
            seen.put(item, Boolean.TRUE);
            AttachStatus before = attachStatuses.get(item);
            if (before == null) before = AttachStatus.DETACHED;
            if (isFiltered(new AttachStatusInfo<>(item, i, before, direction))) continue;
            AttachStatus now = statusOf(getItemRect(item), visible);
            exposeIndexes.put(item, i);
            if (now != before) {
                attachStatuses.put(item, now);
                dispatch(new AttachEvent<>(i, item, before, now, direction, null));
            }
        }
        // Items gone from the data source leave as detached.
        ArrayList<T> gone = new ArrayList<>();
        for (T item : attachStatuses.keySet()) {
            if (!seen.containsKey(item)) gone.add(item);
        }
        for (T item : gone) {
            AttachStatus before = attachStatuses.remove(item);
            Integer index = exposeIndexes.remove(item);
            if (before != AttachStatus.DETACHED) {
                dispatch(new AttachEvent<>(index != null ? index : -1, item, before, AttachStatus.DETACHED, direction, null));
            }
        }
    }

    private void detachAll(ScrollDirection direction) {
        if (attachStatuses == null) return;
        ArrayList<T> items = new ArrayList<>(attachStatuses.keySet());
        for (T item : items) {
            AttachStatus before = attachStatuses.get(item);
            if (before != null && before != AttachStatus.DETACHED) {
                attachStatuses.put(item, AttachStatus.DETACHED);
                Integer index = exposeIndexes != null ? exposeIndexes.get(item) : null;
                dispatch(new AttachEvent<>(index != null ? index : -1, item, before, AttachStatus.DETACHED, direction, null));
            }
        }
    }

    private void dispatch(AttachEvent<T> event) {
        if (dataSource != null) {
            ArrayList<ExposeCallback<T>> sections = dataSource.getSections();
            if (sections != null) {
                for (ExposeCallback<T> callback : sections) {
                    callback.onAttachStatusChanged(event);
                }
            }
        }
        if (exposeCallbacks != null) {
            for (ExposeCallback<T> callback : exposeCallbacks) {
                callback.onAttachStatusChanged(event);
            }
        }
    }
}
