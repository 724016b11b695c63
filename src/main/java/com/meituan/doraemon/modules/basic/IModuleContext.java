/*
 * Declares what a native module needs from its host: the mini-app environment, Android context and
 * activity, an argument factory, and a way to send named events to JavaScript.
 */
package com.meituan.doraemon.modules.basic;

import com.meituan.doraemon.api.basic.IModuleMethodArgumentMap;

import com.meituan.doraemon.api.basic.IModuleMethodArgumentFactory;

import android.app.Activity;
import android.content.Context;

import com.meituan.doraemon.base.MiniAppEviroment;

public interface IModuleContext {
    MiniAppEviroment getMiniAppEvn();

    Context getContext();

    Activity getActivity();

    IModuleMethodArgumentFactory getModuleArgumentFactory();

    boolean emitEventMessageToJS(String eventName, IModuleMethodArgumentMap params);
}
