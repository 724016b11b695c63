/*
 * Declares callbacks that open two screens from an activity and supply a request Interceptor.
 */
package com.meituan.doraemon.sdk.debug;

import android.app.Activity;

import com.sankuai.meituan.retrofit2.Interceptor;

public interface IMCDebugAdapter {

    void gotoAppMock(Activity activity);
    void gotoChangeHost(Activity activity);
    Interceptor getHostInterceptor();
}
