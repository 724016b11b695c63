/*
 * A checked exception that carries a JSON-RPC error object. Its message is formatted as "code:
 * message", and the error object stays available through getErrorMessage.
 */
package com.meituan.mmp.dev.devtools.inspector.jsonrpc;

import com.meituan.mmp.dev.devtools.inspector.jsonrpc.protocol.JsonRpcError;

public class JsonRpcException extends Exception {
    public JsonRpcException(JsonRpcError error) {
        super(error.code + ": " + error.message);
        this.mErrorMessage = com.meituan.mmp.dev.devtools.common.Util.throwIfNull(error);
    }

    public JsonRpcError getErrorMessage() {
        return mErrorMessage;
    }

    public JsonRpcError mErrorMessage;
}
