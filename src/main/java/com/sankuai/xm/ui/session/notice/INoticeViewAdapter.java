package com.sankuai.xm.ui.session.notice;

import android.content.Context;
import android.view.View;

/**
 * 会话通知展示 ViewAdapter: makes the notice view of a chat once and binds each new value to it.
 */
public interface INoticeViewAdapter {
    /**
     * Makes the notice view; called once for each adapter.
     */
    View newNoticeView(Context context);

    /**
     * Shows value in the view made by newNoticeView.
     */
    void bindNoticeView(Context context, Object value);

    View getNoticeView(Context context);

    void refresh(Context context, Object value);

    /**
     * Whether the notice lies over the message list rather than above it.
     */
    boolean isOverlay();
}
