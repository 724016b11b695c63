/*
 * Callback that receives each RouteEvent built by RouteEventDispatcher.
 */
package com.sankuai.meituan.router.event;

public interface RouteEventListener {
    public void onEvent(RouteEvent event);
}
