package com.meituan.mmp.lib.pip;

/**
 * Why the picture-in-picture window of a mini program was closed: by its close button, or otherwise.
 */
public enum MMPPipExitReason {
    EXIT_MP_CLOSE_BUTTON_CLICKED,
    OTHERS
}
