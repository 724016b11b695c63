/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk, libammsdk), which no registry serves:
 * a response from WeChat; a is its error code. No WeChat client is here, so none ever arrives.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int a;
}
