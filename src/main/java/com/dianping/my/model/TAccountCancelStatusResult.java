/*
 * Serializable envelope pairing a TResponseV2 response with a TAccountCancelInfo payload. Both are
 * public fields with matching accessors and stay null until set.
 */
package com.dianping.my.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

@Keep
public class TAccountCancelStatusResult implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.trace(1814259364418752790L);
    }

    public TResponseV2 resp;
    public TAccountCancelInfo data;

    public TAccountCancelStatusResult() {
    }

    public TAccountCancelInfo getData() {
        return data;
    }

    public TResponseV2 getResp() {
        return resp;
    }

    public void setData(TAccountCancelInfo data) {
        this.data = data;
    }

    public void setResp(TResponseV2 resp) {
        this.resp = resp;
    }
}
