package com.meituan.msc.uimanager;

import com.meituan.msc.uimanager.events.BaseEventDispatcher;
import com.meituan.msc.uimanager.events.EventDispatcher;

/**
 * The UI manager of a page's renderer, through which render commands reach the shadow tree and the views. The
 * renderer's engine is not part of this build; this stand-in is the type the page context holds. Its events reach
 * the listeners that watch them; with no script engine there is no emitter to hand them to.
 */
public class UIManagerModule {
    private final EventDispatcher eventDispatcher = new BaseEventDispatcher(null, null);

    public EventDispatcher getEventDispatcher() {
        return eventDispatcher;
    }
}
