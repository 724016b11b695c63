/*
 * Declares the presenter call that unbinds Apple using an access token and a bgSource value.
 */
package com.meituan.epassport.thirdparty.unbindapple;

import android.support.annotation.NonNull;

import com.meituan.epassport.base.BasePresenter;

public interface UnbindApplePresenter extends BasePresenter {
    void unbindApple(@NonNull String accessToken, int bgSource);
}
