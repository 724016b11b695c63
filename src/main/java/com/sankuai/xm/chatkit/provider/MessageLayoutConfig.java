/*
 * Holds two int settings for a message layout, a position and a content layout resource id,
 * through setters that return this so calls can be chained; any value never set reads back as 0.
 */
package com.sankuai.xm.chatkit.provider;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MessageLayoutConfig {
    /**
     * Hook read by the Robust PatchProxy check in the constructor, which lets a registered patch
     * run for that call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // 消息位置
    private int position;
    // 消息主内容布局
    private int contentResId;
    public MessageLayoutConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "50a8c226595b3dc11d07e321fa9a2064", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "50a8c226595b3dc11d07e321fa9a2064", new Class[0], Void.TYPE);
        }
    }

    public int getPosition() {
        return position;
    }

    public MessageLayoutConfig setPosition(int position) {
        this.position = position;
        return this;
    }

    public int getContentResId() {
        return contentResId;
    }

    public MessageLayoutConfig setContentResId(int contentResId) {
        this.contentResId = contentResId;
        return this;
    }
}
