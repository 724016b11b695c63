/*
 * Callback contract for player events, info codes and progress, plus a getter for a ViewTypeFilter
 * listener.
 */
package com.sankuai.meituan.ditto.base.platform.player.module.event;

import unnamed.ViewTypeFilter;

public interface IDttPlayerEventHandler {
    void onPlayerEvent(int what, int extra);

    void onPlayerInfo(String code, String msg);

    void onPlayerProgress(int current, int total);

    ViewTypeFilter getEventListener();
}
