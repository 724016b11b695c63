package com.dianping.videoview.listeners;

/**
 * Receives player info codes; returning true marks the info consumed.
 */
public interface DpOnInfoListener {
    /**
     * 播放信息的监听器
     * @param what 信息对应的code
     * @param extra 额外的状态对应的code
     * @return 是否消费这个
     */
    boolean onInfo(int what, int extra);
}
