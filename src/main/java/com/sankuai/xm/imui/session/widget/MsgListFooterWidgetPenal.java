/*
 * Fills the panel below the message list with the session's custom MessageListWidget instances
 * whose layout mode is BLOW_MSG_LIST or REPLACE_SEND_PANEL. When none qualify and the session
 * params list any forward-supported types, a MsgForwardWidget is installed instead.
 * containWidgetWithMode then reports whether any installed widget uses a given mode.
 */
package com.sankuai.xm.imui.session.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.android.paladin.a;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.imui.common.widget.ListViewWidgetPanel;
import com.sankuai.xm.imui.common.widget.Widget;
import com.sankuai.xm.imui.session.SessionContext;
import com.sankuai.xm.imui.session.entity.UIMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表容器控件(底部)
 */
public class MsgListFooterWidgetPenal extends ListViewWidgetPanel<UIMessage> {

    static {
        a.c(4791688190780438832L);
    }

    public MsgListFooterWidgetPenal(Context context) {
        this(context, null);
    }

    public MsgListFooterWidgetPenal(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MsgListFooterWidgetPenal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAttach(IListViewHost<UIMessage> host) {
        if (null == host) {
            return;
        }
        SessionContext sessionContext = SessionContext.obtain(getContext());
        List<Widget> widgets = null;
        for (Widget w : sessionContext.getCustomWidgets()) {
            if (w instanceof MessageListWidget) {
                int layoutMode = ((MessageListWidget) w).getLayoutMode();
                if (layoutMode == MessageListWidget.BLOW_MSG_LIST ||
                        layoutMode == MessageListWidget.REPLACE_SEND_PANEL) {
                    // The list is created lazily and stays null when nothing matches;
                    // OVERLAY_MSG_LIST widgets are skipped.
                    if (null == widgets) {
                        widgets = new ArrayList<>(2);
                    }
                    widgets.add(w);
                }
            }
        }
        // Custom bottom widgets take priority, so the forward panel is only added when none were
        // found.
        if (sessionContext.getParams().getMsgForwardSupportTypes().length > 0 && CollectionUtils.isEmpty(widgets)) {
            widgets = CollectionUtils.asList(new Widget[]{new MsgForwardWidget()});
        }
        // With no widgets the parent onAttach is never called, so the panel installs nothing.
        if (!CollectionUtils.isEmpty(widgets)) {
            super.onAttach(host, widgets);
        }
    }

    public boolean containWidgetWithMode(int mode) {
        List<Widget> widgets = getInstalledWidgets();
        // Returns false before anything is installed or when the list is empty.
        if (CollectionUtils.isEmpty(widgets)) {
            return false;
        }
        for (Widget w : widgets) {
            if (w instanceof MessageListWidget && ((MessageListWidget) w).getLayoutMode() == mode) {
                return true;
            }
        }
        return false;
    }
}
