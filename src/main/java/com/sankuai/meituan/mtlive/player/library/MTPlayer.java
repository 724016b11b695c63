package com.sankuai.meituan.mtlive.player.library;

import com.sankuai.meituan.mtlive.player.library.view.MTPlayerView;

public interface MTPlayer {

    /**
     * 设置事件监听器
     * @param listener 事件监听器
     */
    void setPlayerListener(PlayerListener listener);

    /**
     * 设置视频渲染view
     * @param view 渲染view
     */
    void setPlayerView(MTPlayerView view);

    void stop();

    void start();

    /**
     * This interface does not fix the unit of time, so match the implementation in use.
     */
    void seek(int time);

    /**
     * 设置视频渲染模式
     * @param mode    填充模式
     *
     */
    void setRenderMode(int mode);

    /**
     * 是否静音
     * @param muted   是否静音
     *
     */
    void setMuted(boolean muted);

    /**
     * 设置是否镜像
     * @param isMirror   是否镜像
     *
     */
    int setMirror(boolean isMirror);

    /**
     * 设置播放参数
     * @param key 参数名
     * @param value 参数值
     *
     */
    int setIntOption(String key, int value);

    /**
     * 设置统计数据回调监听器
     * @param listener 回调监听器
     *
     */
    void setStatsListener(CacheRegistry listener);

}
