package com.meituan.android.mrn.user;

import android.content.Context;
import android.net.Uri;

/**
 * App 的登录能力: 需登录的 MRN 页面在打开前经它检查并拉起登录
 */
public interface ILoginCheckCenter {
    boolean isLogin();

    void startLogin(Context context, IUserLoginListener listener);

    /**
     * The page to open for signing in, or null to let {@link #startLogin} show it.
     */
    Uri getLoginPageUri();
}
