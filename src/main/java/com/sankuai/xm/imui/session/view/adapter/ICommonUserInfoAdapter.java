package com.sankuai.xm.imui.session.view.adapter;

import com.sankuai.xm.imui.session.entity.UIMessage;

/**
 * How the sender of a message row is shown: nickname and avatar.
 */
public interface ICommonUserInfoAdapter {

    /** View.VISIBLE, INVISIBLE or GONE. */
    int getNickNameVisibility(UIMessage message);

    int getAvatarVisibility(UIMessage message);

    /** In pixels. */
    int getAvatarSize(UIMessage message);

    int getAvatarCornerRadius(UIMessage message);

    int getDefaultAvatarDrawableResource(UIMessage message);
}
