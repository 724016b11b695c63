package com.meituan.doraemon.process;

/**
 * Where a mini-app process of the pool stands: started and waiting for a mini app (PENDING),
 * warmed up ahead of use (PRELOAD), or bound to a mini app (BIND).
 */
public enum MCProcessState {
    PENDING,
    PRELOAD,
    BIND
}
