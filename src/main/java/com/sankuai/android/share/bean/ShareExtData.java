/*
 * Holds extra share details as three public strings (content type, share id and overall status)
 * and has no behavior.
 */
package com.sankuai.android.share.bean;

import android.support.annotation.Keep;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 分享扩展类
 */
@Keep
public class ShareExtData {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String contentType;
    public String shareId; //分享id
    public String status; //总状态

    static {
        Paladin.record(-7291200871748453559L);
    }
}
