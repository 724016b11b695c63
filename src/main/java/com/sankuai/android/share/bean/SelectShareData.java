/*
 * Groups the outcome of one share attempt: the share type and channel id, the reported status and
 * error code, extra share data, a password string and a flag for sharing from a poster. It is made
 * of public fields only and has no behavior.
 */
package com.sankuai.android.share.bean;

import android.support.annotation.Keep;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.android.share.constant.Constant;
import com.sankuai.android.share.interfaces.IShareBase;
import com.sankuai.android.share.interfaces.OnShareListener;

@Keep
public class SelectShareData {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean formPoster;
    //分享类型
    public IShareBase.ShareType shareType;
    //回调分享状态
    public OnShareListener.ShareStatus status;
    // 回调错误码
    public Constant.ErrorCode errorCode;
    public ShareExtData shareExtData;
    public String password;
    public int channelId;

    static {
        Paladin.record(7457429904597801536L);
    }
}
