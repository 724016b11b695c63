package com.meituan.doraemon.api.basic;

import android.app.Activity;
import android.content.Context;

/**
 * Context given to modules: the Android context and activity, an argument factory, and event
 * emission to JS.
 */
public interface IMCContext {

    Context getContext();

    Activity getActivity();

    MiniAppEnviroment getMiniAppEvn();

    /**
     * Get method argument factory which creates interoperable data types.
     */
    IModuleMethodArgumentFactory getModuleArgumentFactory();
    /**
     * @method 发送触发JS端事件监听回调
     * @param method JS端监听的事件名称
     * @param data JS端监听的触发参数
     */
    boolean emitEventMessageToJS(String method, IModuleMethodArgumentMap data);

}
