package com.sankuai.android.share;

import com.sankuai.meituan.merchant.R;

/** The share module's styleable attribute arrays and their indices. */
public final class ShareStyleables {

    private ShareStyleables() {
    }

    public static final int[] OauthView = R.styleable.OauthView;
    public static final int OauthView_image = R.styleable.OauthView_image;
    public static final int OauthView_appName = R.styleable.OauthView_appName;
    public static final int OauthView_usrName = R.styleable.OauthView_usrName;
}
