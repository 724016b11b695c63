package com.meituan.msc.uimanager.events;

import unnamed.EventDispatchListener;
import unnamed.RenderEvent;

/**
 * Hands the render events of a page's views to the page's script and to the listeners that watch
 * them.
 */
public interface EventDispatcher {

    void dispatchEvent(RenderEvent event);

    void addListener(EventDispatchListener listener);

    void removeListener(EventDispatchListener listener);
}
