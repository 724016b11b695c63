package com.dianping.videoview.listeners;

/**
 * Receives player error codes; the result reports whether it was handled.
 */
public interface DpOnErrorListener {
    /**
     * 当系统通知发生错误时，通过该监听器而出发，从而获取播放错误情况
     *
     * @param what  what 系统错误码
     * @param extra 错误的额外码
     * @return true false 用于判断尝试处理异常
     */
    boolean onError(int what, int extra);
}
