/*
 * Presenter contract for fetching third-party binding info for an access token, with an optional
 * bgSource value.
 */
package com.meituan.epassport.thirdparty.bindthirdinfo;

import android.support.annotation.NonNull;

import com.meituan.epassport.base.ActionCallback2;

public interface IThirdBindPresenter extends ActionCallback2 {

    void bind(@NonNull String accessToken);

    void bind(@NonNull String accessToken, int bgSource);
}
