package com.sankuai.android.share;

import android.app.Activity;

import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.interfaces.IShareBase;
import com.sankuai.android.share.interfaces.OnShareListener;

import unnamed.ChannelType;
import unnamed.ShareCallback;
import unnamed.ShareUtils;

/**
 * Shares to the channels of the signed-in share screen.
 */
public class ShareHelper {

    /**
     * Sina Weibo goes through the share module (ShareUtils); Renren and Tencent Weibo have no
     * share channel there, so they report FAILED at once.
     */
    public static void share(Activity activity, ChannelType channel, ShareBaseBean bean, final ShareCallback callback) {
        if (channel == ChannelType.SINA_WEIBO) {
            ShareUtils.share(activity, IShareBase.ShareType.SINA_WEIBO, bean, new OnShareListener() {
                @Override
                public void share(IShareBase.ShareType shareType, OnShareListener.ShareStatus shareStatus) {
                    if (callback != null) {
                        callback.onResult(ChannelType.SINA_WEIBO, shareStatus);
                    }
                }
            });
        } else if (callback != null) {
            callback.onResult(channel, OnShareListener.ShareStatus.FAILED);
        }
    }
}
