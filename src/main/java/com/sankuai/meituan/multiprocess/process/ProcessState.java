package com.sankuai.meituan.multiprocess.process;

/**
 * The state of a child process of the process pool: waiting to be started, started ahead of use
 * (preloaded), or bound to a page.
 */
public enum ProcessState {
    PENDING,
    PRELOAD,
    BIND
}
