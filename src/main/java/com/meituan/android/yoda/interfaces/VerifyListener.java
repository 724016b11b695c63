package com.meituan.android.yoda.interfaces;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.meituan.android.yoda.YodaResponseListener;

/**
 *  安全交互后的回调
 */
public interface VerifyListener extends YodaResponseListener {
    /**
     * 验证成功回调
     * @param requestCode  安全交互请求的requestCode
     * @param code  状态码
     * @param extra 作为扩展字段
     */
    void onSuccess(final String requestCode, final int code, @Nullable final Bundle extra);

    /**
     * 验证失败回调
     * @param requestCode  安全交互请求的requestCode
     * @param code  状态码
     * @param extra 作为扩展字段
     */
    void onError(final String requestCode, final int code, @Nullable final Bundle extra);
}
