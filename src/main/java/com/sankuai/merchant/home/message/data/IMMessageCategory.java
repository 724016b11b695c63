/*
 * Groups one IM message body with the contact it came from, a timestamp, a uid and an unread
 * count. It uses public fields without accessors, and the constructor only sets stamp to 0 unless
 * the patch hook takes over.
 */
package com.sankuai.merchant.home.message.data;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.message.bean.IMMessage;

@Keep
public class IMMessageCategory {
    public static ChangeQuickRedirect changeQuickRedirect;
    public IMMessage body;
    public EmployeeInfo salesmanInfo;
    public long stamp;
    public long uid;
    public int unread;

    static {
        com.meituan.android.paladin.a.c(-3222841702527686774L);
    }

    public IMMessageCategory() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10146014)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10146014);
        } else {
            this.stamp = 0L;
        }
    }
}
