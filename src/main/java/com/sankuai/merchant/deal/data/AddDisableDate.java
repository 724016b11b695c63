/*
 * Carries the outcome of adding disabled dates: an int result code, defaulting to 0, and a message
 * the constructor presets to a save-success text.
 */
package com.sankuai.merchant.deal.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class AddDisableDate {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        b.a("676c50a2f418bc2ff58f4b058538816c");
    }
    private int result;
    private String msg;

    public AddDisableDate() {
        // If a patch redirect handles this constructor it returns early, skipping the default
        // below, so msg stays null unless the patch sets it.
        if (PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,"72f355aa3084dd2fcc5d4919ef2d68fc",4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,"72f355aa3084dd2fcc5d4919ef2d68fc");
            return;
        }
        msg = "保存成功";
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
