package com.sankuai.xm.im.bridge.base.bridge_impl.proto_result;

import org.json.JSONObject;

/**
 * Answer of one bridge method call: success with its result object, or failure with a code and
 * message.
 */
public interface IProtoMethodResult {

    void success(JSONObject data);

    void fail(int code, String message);
}
