package com.sankuai.xm.ui.action.actionInterface;

import android.content.Context;

/**
 * Handles a tap on an avatar in the chat UI, by the kind of peer the avatar stands for.
 */
public interface AvatarClickListener {
    /** A person's avatar: uid and the name shown. */
    void avatarInfoClick(Context context, long uid, String name);

    /** A public account's avatar: its pub uid and the name shown. */
    void avatarPubInfoClick(Context context, long pubUid, String name);

    /** A group's avatar: group id and the name shown. */
    void avatarGroupInfoClick(Context context, long gid, String name);

    /** A customer-service agent's avatar in a public account chat. */
    void avatarPubKFInfoClick(Context context, long pubUid, long uid, String name);
}
