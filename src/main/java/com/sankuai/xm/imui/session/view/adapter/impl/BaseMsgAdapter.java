package com.sankuai.xm.imui.session.view.adapter.impl;

import android.content.Context;

/**
 * Base of the kit's message adapters: holds the screen's Context between init and release.
 */
public class BaseMsgAdapter {

    private Context mContext;

    public void init(Context context) {
        mContext = context;
    }

    public void release() {
        mContext = null;
    }

    public Context getContext() {
        return mContext;
    }
}
