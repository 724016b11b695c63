package com.sankuai.xm.base.proto.protobase;

/**
 *
 * 网络协议接口，定义所有协议的基础接口
 *
 */

public interface IProtoPacket<T> {
    /**
     * 协议头解析
     *
     * @return 返回解析后的header
     */
    T header();

    /**
     * 将协议对象编码成数据
     *
     * @return 协议数据对象
     */
    byte[] marshall();

    /**
     * 解析协议对象数据，data是 {@link #marshall() marshall}方法输出的数据
     *
     * @param data 将要解析的二进制数据
     */
    void unmarshall(byte[] data);
}
