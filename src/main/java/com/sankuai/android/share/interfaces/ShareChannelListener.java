package com.sankuai.android.share.interfaces;

/**
 * Told which channel the user picked on the share panel, and how the share ended.
 */
public interface ShareChannelListener extends OnShareListener {

    /** The user picked a channel (its card id). */
    default void onClickChannel(int channelId) {
    }

    /** Short form of {@link #onClickChannel}. */
    default void a(int channelId) {
        onClickChannel(channelId);
    }

    /** How the share ended; the same as {@link #share}. */
    default void onShareResult(IShareBase.ShareType shareType, ShareStatus shareStatus) {
        share(shareType, shareStatus);
    }
}
