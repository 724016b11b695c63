/*
 * One-call sharing contract that takes a context, share type, content bean and listener; it
 * returns nothing, so outcomes reach callers only through the listener or side effects.
 */
package com.sankuai.android.share.keymodule;

import android.content.Context;

import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.interfaces.IShareBase;
import com.sankuai.android.share.interfaces.OnShareListener;

public interface ShareDelegate {
    void share(Context context, IShareBase.ShareType shareType, ShareBaseBean shareBaseBean, OnShareListener onShareListener);
}
