/*
 * Base for custom session widgets that report where they sit relative to the message list, and
 * that can ask the session fragment to scroll the list or subscribe to session events.
 */
package com.sankuai.xm.imui.session.widget;

import com.sankuai.xm.base.callback.OnEventListener;
import com.sankuai.xm.imui.common.widget.Widget;
import com.sankuai.xm.imui.session.SessionContext;
import com.sankuai.xm.imui.session.SessionFragment;
import com.sankuai.xm.imui.session.event.MsgListEvent;

public abstract class MessageListWidget extends Widget<SessionWidgetHost> {

    /**
     * 布局模式:覆盖消息列表
     */
    public static final int OVERLAY_MSG_LIST = 0;

    /**
     * 布局模式:位于消息列表下方
     */
    public static final int BLOW_MSG_LIST = 2;

    /**
     * 布局模式:替换发送面板
     */
    public static final int REPLACE_SEND_PANEL = 3;


    /**
     * @return 获取布局模式
     */
    public int getLayoutMode() {
        // Subclasses override this; the footer panel only installs widgets returning BLOW_MSG_LIST
        // or REPLACE_SEND_PANEL.
        return OVERLAY_MSG_LIST;
    }

    /**
     * 请求消息列表滚动
     */
    public final void requestMessageListScroll(MsgListEvent.ScrollRequest request) {
        SessionFragment sessionFragment = SessionContext.obtainSessionFragment(getHost().getHostView());
        // The scroll request is dropped when no session fragment is found for the host view.
        if (null != sessionFragment) {
            sessionFragment.messageListScroll(request);
        }
    }

    public final <T> void subscribe(Class<T> clazz, OnEventListener<T> onEventListener) {
        SessionContext.obtain(getContext()).subscribeEvent(clazz, onEventListener, true);
    }
}
