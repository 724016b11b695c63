package com.sankuai.merchant.h5;

import com.meituan.android.mtnb.MTNB;
import com.meituan.android.mtnb.share.AbstractShareCommand;

/**
 * Finds the listener that a share command left under the code it put in the share screen's
 * intent. The share commands keep their listeners in MTNB's store, so this reads that store.
 */
public final class ListenerRegistry {

    private static final ListenerRegistry INSTANCE = new ListenerRegistry();

    private ListenerRegistry() {
    }

    public static ListenerRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * The listener stored under the code, taken out of the store (a code is good for one share);
     * null when the code is null or nothing waits under it.
     */
    public ShareCallback findListener(String code) {
        Object listener = MTNB.getAndRemoveListenerObject(code);
        if (!(listener instanceof AbstractShareCommand.Listener)) {
            return null;
        }
        final AbstractShareCommand.Listener shareListener = (AbstractShareCommand.Listener) listener;
        return new ShareCallback() {
            @Override
            public void onResult(boolean success, String message) {
                shareListener.onShareResult(success, message);
            }
        };
    }
}
