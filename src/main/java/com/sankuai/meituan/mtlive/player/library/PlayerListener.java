package com.sankuai.meituan.mtlive.player.library;

import android.os.Bundle;

/**
 * 播放器事件与状态回调接口
 */
public interface PlayerListener {

    /**
     * 播放事件通知
     * @param event 事件id
     * @param param 参数信息
     */
    public void onPlayEvent(int event, Bundle param);

    /**
     * 网络状态通知
     * @param bundle 状态信息
     */
    public void onNetStatus(Bundle bundle);
}
