/*
 * Declares callbacks for one network link's events, each keyed by its int link id: connection
 * result, disconnection, received data, over-limit requests and timeouts.
 */
package com.sankuai.xm.login.net;

import com.sankuai.xm.login.net.mempool.heap.TiHeapByteBuffer;

/**
 * 连接回调接口
 */
public interface INetLinkHandler {
    void onConnected(int linkId, int err);
    void onDisconnected(int linkId, int reason, int lastError);
    void onData(int linkId, TiHeapByteBuffer buffer);
    void onRequestOverLimit(int linkId, String id, byte[] data, int offset, int len);

    void onTimeout(int linkId, int id);
}
