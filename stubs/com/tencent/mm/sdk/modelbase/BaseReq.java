/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk, libammsdk), which no registry serves:
 * a request from WeChat. No WeChat client is here, so none ever arrives.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
