/*
 * Forwards player events, progress, info and listener lookups to a delegate that does not exist
 * until a player event with position value 102 arrives. Until then every call is dropped and the
 * listener lookup returns null.
 */
package com.sankuai.merchant.ditto;

import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.ditto.base.platform.player.module.event.IDttPlayerEventHandler;

import unnamed.EveningBroadcastHandler;
import unnamed.ViewTypeFilter;

public class GlobalPlayerEventExtendHandler implements IDttPlayerEventHandler {
    static {
        Paladin.register(-5101252294116087929L);
    }

    /**
     * Stays null until the 102 event, so earlier calls have no effect.
     */
    public IDttPlayerEventHandler delegate;

    @Override
    public void onPlayerEvent(int status, int currentPosition) {
        // event 102 installs the concrete handler that all later calls go to
        if (currentPosition == 102) {
            // Each 102 event creates a fresh delegate and discards any state held by the previous
            // one.
            delegate = new EveningBroadcastHandler();
        }
        // The 102 event itself is forwarded to the delegate that was just installed.
        if (delegate != null) {
            delegate.onPlayerEvent(status, currentPosition);
        }
    }

    @Override
    public void onPlayerProgress(int curPlayTime, int totalTime) {
        if (delegate != null) {
            delegate.onPlayerProgress(curPlayTime, totalTime);
        }
    }

    @Override
    public ViewTypeFilter getEventListener() {
        if (delegate != null) {
            return delegate.getEventListener();
        }
        return null;
    }

    @Override
    public void onPlayerInfo(String jsSign, String jsonStr) {
        if (delegate != null) {
            delegate.onPlayerInfo(jsSign, jsonStr);
        }
    }
}
