/*
 * Polls network availability on the socket queue and reports each check to a callback. startDetect
 * schedules one task and keeps its id; each run counts a check, asks the platform service for a
 * network and calls back, then stops once a network is found or the count hits the limit.
 * stopDetect discards the task and resets the id and count.
 */
package com.sankuai.xm.login.manager.connect;

import com.meituan.android.paladin.Paladin;
import com.sankuai.xm.base.service.ServiceManager;
import com.sankuai.xm.login.net.SocketQueue;
import com.sankuai.xm.login.net.taskqueue.base.Task;

/**
 * 检测网络状态
 */
public class NetworkDetector {

    static {
        Paladin.record(5475174931551599895L);
    }

    /**
     * 重连方式：默认
     */
    public static final int TYPE_DEFAULT = 0;

    /**
     * 重连方式：自动重连
     */
    public static final int TYPE_RECONNECT_AUTO = 1;

    /**
     * 重连方式：强制重连
     */
    public static final int TYPE_RECONNECT_FORCE = 2;

    /**
     * 网络变化监控时间间隔
     */
    public static final int NETWORK_DETECT_INTERVAL = 500;

    /**
     * 最大监听次数
     */
    public static final int MAX_DETECT_COUNT = 10;

    /**
     * 当前轮循检查次数
     */
    public volatile int mRetryCount;

    /**
     * 监听回调
     */
    public Callback mCallback;

    /**
     * 当前轮循任务ID
     */
    public volatile long mNetworkDetectTaskId;

    /**
     * A task id of -1 means no detection is pending; both methods test for it.
     */
    public NetworkDetector(Callback callback) {
        mCallback = callback;
        mNetworkDetectTaskId = -1;
        mRetryCount = 0;
    }

    /**
     * 开始轮询检测网络，每次检测后回调，网络可用或达到最大次数时停止
     *
     * @param type {@link #TYPE_DEFAULT} {@link #TYPE_RECONNECT_AUTO} {@link #TYPE_RECONNECT_FORCE}
     * @return 已在检测或成功发起检测返回true
     */
    public synchronized boolean startDetect(final int type) {
        // A call while a detection is pending keeps the first call's type and count.
        if (mNetworkDetectTaskId != -1) return true;
        mNetworkDetectTaskId = SocketQueue.getInstance().postDelayed(new Task() {
            @Override
            public void execute() {
                mRetryCount++;
                boolean hasNetwork = ServiceManager.platformService().hasNetwork();
                // With a limit of 10, the tenth check reports reachMaxCount even without a
                // network.
                boolean reachMaxCount = mRetryCount >= MAX_DETECT_COUNT;
                // The callback runs before stopDetect, so the task id is still set during it.
                mCallback.onNetworkStatusChanged(type, hasNetwork, reachMaxCount);
                if (hasNetwork || reachMaxCount) {
                    stopDetect();
                }
            }
        }, NETWORK_DETECT_INTERVAL, true);
        // False only when postDelayed returned -1, leaving the detector idle.
        return mNetworkDetectTaskId != -1;
    }

    /**
     * 关闭网络检测监听
     */
    public synchronized void stopDetect() {
        if (mNetworkDetectTaskId != -1) {
            SocketQueue.getInstance().discard(mNetworkDetectTaskId);
            mNetworkDetectTaskId = -1;
            // Resetting the count stops it carrying into the next startDetect.
            mRetryCount = 0;
        }
    }

    /**
     * 网络检测监听回调
     */
    public interface Callback {

        void onNetworkStatusChanged(int reconnectType, boolean hasNetwork, boolean reachMaxCount);
    }
}
