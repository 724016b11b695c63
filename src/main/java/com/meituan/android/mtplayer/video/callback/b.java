package com.meituan.android.mtplayer.video.callback;

/**
 * The controller of a video player as a cover receives it (obfuscated name kept as its callers use it); the
 * covers here only keep it.
 */
public interface b {
}
