package com.sankuai.xm.imui.session.view.adapter;

import android.view.View;

import com.sankuai.xm.imui.session.entity.UIMessage;

/**
 * What every message row of a session screen shares: side, bubble, padding, sender, text, status
 * and clicks.
 */
public interface ICommonAdapter extends ICommonClickAdapter, ICommonUserInfoAdapter, ICommonTextAdapter,
        ICommonStatusAdapter {

    /** UIMessage.STYLE_LEFT, STYLE_RIGHT, or 3 for a row across the screen (no side). */
    int getStyle(UIMessage message);

    /** The bubble drawable, 0 for none. */
    int getBackgroundResource(UIMessage message);

    /** Content padding as {left, top, right, bottom}, in pixels. */
    int[] getPadding(UIMessage message);

    void onAvatarClick(View view, UIMessage message);

    void onAvatarLongClick(View view, UIMessage message);

    /** A link in a message's text was clicked; true when handled. */
    boolean onTextLinkClick(View view, String link);
}
