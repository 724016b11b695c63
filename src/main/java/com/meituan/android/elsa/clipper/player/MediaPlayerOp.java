package com.meituan.android.elsa.clipper.player;

/**
 * The player call that failed, as a MediaPlayerError records it.
 */
public enum MediaPlayerOp {
    PREPARE,
    START,
    PAUSE,
    RESUME,
    STOP
}
