package com.meituan.android.hplus.overwatch.track.view;

/**
 * The phase of a tracked scroll view: touched but not yet moving, dragged by the finger, or
 * flinging on after the finger left.
 */
public enum ScrollState {
    UNDECIDED,
    DRAG,
    FLING
}
