package com.sankuai.meituan.mtlive.rtmp.push;

/**
 * The listener of a live pusher's events, the push side's counterpart of the pull side's
 * PlayListener; the live module's listeners extend it.
 */
public interface PushListener {
}
