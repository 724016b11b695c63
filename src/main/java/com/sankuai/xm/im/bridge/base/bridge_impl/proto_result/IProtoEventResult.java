/*
 * Declares one method that receives a JSONObject result to publish.
 */
package com.sankuai.xm.im.bridge.base.bridge_impl.proto_result;

import org.json.JSONObject;

/**
 * 协议交互的独立出来结果发送方式
 *
 *  */
public interface IProtoEventResult {
    void publish(JSONObject result);
}
