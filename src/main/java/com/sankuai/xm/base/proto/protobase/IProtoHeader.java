package com.sankuai.xm.base.proto.protobase;

/**
 * 协议头接口，该协议头包含协议包长度信息字段几及获取协议包大小的函数.
 *
 */
public interface IProtoHeader {
    /**
     * 获取协议头长度
     *
     * @return 协议头长度
     */
    int getLen();
}
