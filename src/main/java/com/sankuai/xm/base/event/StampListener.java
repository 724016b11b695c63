/*
 * Declares one callback that receives a time difference as a long.
 */
package com.sankuai.xm.base.event;

/**
 * 服务器时间戳与本地时间差值的回调.
 *
 */
public interface StampListener {
    void onServerStampDelta(long delta);
}
