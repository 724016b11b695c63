/*
 * Fixed framing settings for the LAN protocol: frames up to 1048576 bytes with a 4-byte length
 * field starting at byte 12, right after three 4-byte ints, with no length adjustment and no bytes
 * stripped.
 */
package com.dianping.horai.utils.lannet.core;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * description：Netty配置类
 */
public class Config {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 接收数据的缓冲区的大小
     */
    public static final int MAX_FRAME_LENGTH = 1024*1024;
    /**
     * Length Field 的长度
     */
    public static final int LENGTH_FIELD_LENGTH = 4;
    /**
     * 长度字段在整个消息中的起始字节偏移
     */
    public static final int LENGTH_FIELD_OFFSET = 12;
    /**
     * 长度字段值的补偿值
     */
    public static final int LENGTH_ADJUSTMENT = 0;
    /**
     * 0，因为我们想要保留全部消息，包括长度字段
     */
    public static final int INITIAL_BYTES_TO_STRIP = 0;
}
