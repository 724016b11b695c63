package com.sankuai.xm.base.callback;

import com.sankuai.xm.base.entity.Event;

/**
 * Told when something it watches (e.g. an online config) has changed; the event carries the new
 * value.
 */
public interface OnUpdateListener<T> {

    void onUpdate(Event<T> event);
}
