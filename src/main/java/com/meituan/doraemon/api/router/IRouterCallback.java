package com.meituan.doraemon.api.router;

/**
 * @Description 路由回调
 *
 */
public interface IRouterCallback {

    /**
     * @param code - 0: success
     *               other:失败，can be ignore
     * @param msg  - result
     */
    void onComplete(int code, String msg);

}
