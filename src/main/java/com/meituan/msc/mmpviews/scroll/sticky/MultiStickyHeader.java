package com.meituan.msc.mmpviews.scroll.sticky;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;

import com.meituan.msc.mmpviews.scroll.custom.manager.MSCCustomScrollController;

import unnamed.StickyData;

/**
 * A sticky header of a custom scroll view, as a leaf of the sticky tree. Its pinned range is set by
 * layout; its size and left edge come from the item rect the view binds.
 */
public class MultiStickyHeader {

    public enum StickyState {
        NONE,
        STICKY_ON_TOP,
        NOT_STICKY_ON_TOP
    }

    public final StickyData parent;
    /** The react tag of the header node. */
    public final int key;
    /** The offset from the top that the header sticks at, in px. */
    public final int minStart;
    /** Whether stick-on-top changes are reported. */
    public final boolean sticky;

    /** The header's position in the list; MIN_VALUE while unknown. */
    public int index = Integer.MIN_VALUE;
    public int keyHash;
    public int viewType;
    public MSCCustomScrollController.CustomItem item;
    public final Rect rect = new Rect();

    public RecyclerView.ViewHolder holder;
    public RecyclerView.ViewHolder wrapperHolder;
    public StickyState stickyState = StickyState.NONE;

    public boolean needsUpdate;
    /** Whether the header's floating copy is in the list's parent (multi-level sticky). */
    public boolean attached;
    /** The view type of the holder the floating copy was made with; -1 while none. */
    public int cachedViewType = -1;
    public boolean removed;
    public boolean stuck;

    private boolean active;
    private boolean visible;
    private int start;
    private int end;

    public MultiStickyHeader(StickyData parent, int key, int minStart, boolean sticky) {
        this.parent = parent;
        this.key = key;
        this.minStart = minStart;
        this.sticky = sticky;
    }

    public void setRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public int getLeft() {
        return rect.left;
    }

    public int getWidth() {
        return rect.width();
    }

    public int getHeight() {
        return rect.height();
    }

    /** The floating copy's horizontal offset: the header's left edge. */
    public int getOffsetX() {
        return getLeft();
    }

    /** The floating copy's vertical offset: where the header is pinned. */
    public int getOffsetY() {
        return getStart();
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** Whether the last layout pinned the header. */
    public boolean isStuck() {
        return visible;
    }

    /** The height the header takes when pinned; nothing while inactive. */
    public int getExtent(boolean all) {
        return active ? getHeight() : 0;
    }

    /** Takes over the view state of the header it replaces. */
    public void copyStateFrom(MultiStickyHeader other) {
        holder = other.holder;
        wrapperHolder = other.wrapperHolder;
        stickyState = other.stickyState;
        stuck = other.stuck;
        if (rect.isEmpty()) {
            rect.set(other.rect);
        }
        if (item == null) {
            item = other.item;
            viewType = other.viewType;
        }
    }
}
