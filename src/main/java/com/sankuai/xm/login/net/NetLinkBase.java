/*
 * Base for one network connection, holding its link id, the NIO selector it registers with and the
 * handler that receives its events. connect, close, the selector callbacks, send and cancel do
 * nothing here, so subclasses supply the real behaviour. onTimeout passes straight to the handler.
 */
package com.sankuai.xm.login.net;

import com.meituan.android.paladin.Paladin;

import java.nio.channels.Selector;

public class NetLinkBase {

    static {
        Paladin.record(1293388037149519291L);
    }

    public Selector mSelector;
    public int mLinkId;
    public INetLinkHandler mHandler;
    /**
     * Buffer sizes are in bytes: 128 KB for TCP and 64 KB for UDP.
     */
    public static final int PROTO_TCP_BUFFER_SIZE = 128 * 1024;
    public static final int PROTO_UDP_BUFFER_SIZE = 64 * 1024;
    public static final int PROTO_UDP_PORT = 2001;

    public NetLinkBase(int linkId, Selector selector, INetLinkHandler handler) {
        mLinkId = linkId;
        mSelector = selector;
        mHandler = handler;
    }

    public void connect(String ip, int port) {
    }

    public void close(boolean error, int timeout) {
    }

    public void onConnected() {
    }

    public void onRead() {
    }

    public void onWrite() {
    }

    public void send(String msgId, byte[] payload, int offset, int size) {
    }

    /**
     * 取消发送消息
     */
    public void cancel(String id) {
    }

    public int getLinkId() {
        return mLinkId;
    }

    public void onTimeout(int timeoutNum, int timeout) {
        mHandler.onTimeout(timeoutNum, timeout);
    }

    /**
     * Pairs a message id with the slice of data starting at offset for len bytes, matching the
     * arguments of send.
     */
    protected class DataHolder {
        public String id;
        public byte[] data;
        public int offset;
        public int len;

        public DataHolder(String id, byte[] data, int offset, int len) {
            this.id = id;
            this.data = data;
            this.offset = offset;
            this.len = len;
        }
    }
}
