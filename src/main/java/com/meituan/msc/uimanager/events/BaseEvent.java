package com.meituan.msc.uimanager.events;

import android.view.View;

import unnamed.WeakViewHolder;

/**
 * A render event of a view: it holds the view weakly, and events of one view coalesce with each other (the key is
 * taken from the view).
 */
public abstract class BaseEvent<T extends BaseEvent> extends WeakViewHolder<T> {

    public BaseEvent(int viewTag, View view) {
        super(viewTag, view);
    }

    /** Binds a reused event to the view of viewTag. */
    public void setViewTag(int viewTag) {
        init(viewTag);
    }

    /** The coalescing key of the event's view: its hash, cut to 16 bits. */
    public short getBaseCoalescingKey() {
        return viewHashCode();
    }

    /** What the event hands the emitter besides its data: its view. */
    public View getEventExtra() {
        return getView();
    }
}
