package com.meituan.msc.modules.engine;

/**
 * What a runtime was before a program was launched on it.
 */
public enum RuntimeStateBeforeLaunch {
    /** Made for the launch. */
    NEW,
    /** Preloaded with the base package only. */
    BASE_PRELOADED,
    /** Preloaded for this program. */
    BIZ_PRELOADED,
    /** Kept alive after the program's last page closed. */
    KEEP_ALIVE
}
