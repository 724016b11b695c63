/*
 * Exception for a failed login carrying a numeric code and a message, and optionally a LoginInfo
 * and a shop list. Each constructor fills only the fields it receives, leaving code at 0 and the
 * others null, and every field can be changed later through its setter. getMessage reads the
 * class's own message field instead of the text passed to super. It falls back to a fixed
 * system-error retry prompt when that field is null or empty.
 */
package com.dianping.horai.model;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dianping.horai.mapimodel.OQWShopOpen;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class HoraiLoginException extends Exception {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int code;
    private LoginInfo loginInfo;
    /**
     * This field shadows Throwable's message. setMessage changes only this field and getMessage
     * returns it, so after setMessage the text given to super is no longer what callers see.
     */
    private String message;
    private List<OQWShopOpen> shopList;

    /**
     * Stores the message both in Throwable and in the local field, so getMessage and Throwable's
     * own text agree until setMessage is called.
     */
    public HoraiLoginException(int code, String message) {
        super(message);
        Object[] objArr = {Integer.valueOf(code), message};
        ChangeQuickRedirect changeQuickRedirect = HoraiLoginException.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "497b9faef3c960357ea15a1b4ddf180c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "497b9faef3c960357ea15a1b4ddf180c");
            return;
        }
        this.code = code;
        this.message = message;
    }

    public HoraiLoginException(String message) {
        super(message);
        Object[] objArr = {message};
        ChangeQuickRedirect changeQuickRedirect = HoraiLoginException.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b87c0005bbb828f2a4cbb8d162fee2f6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b87c0005bbb828f2a4cbb8d162fee2f6");
            return;
        }
        this.message = message;
    }

    /**
     * Calls the implicit no-argument super constructor, so the local message stays null and
     * getMessage returns the fallback prompt unless setMessage is called.
     */
    public HoraiLoginException(int code, LoginInfo loginInfo) {
        Object[] objArr = {Integer.valueOf(code), loginInfo};
        ChangeQuickRedirect changeQuickRedirect = HoraiLoginException.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "20e981bc53a1f64140c2c1eb8a340fd3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "20e981bc53a1f64140c2c1eb8a340fd3");
            return;
        }
        this.code = code;
        this.loginInfo = loginInfo;
    }

    /**
     * Like the two-argument LoginInfo form, but also keeps the shop list as given, without
     * copying; the message again falls back to the prompt.
     */
    public HoraiLoginException(int code, LoginInfo loginInfo, List<OQWShopOpen> shopList) {
        Object[] objArr = {Integer.valueOf(code), loginInfo, shopList};
        ChangeQuickRedirect changeQuickRedirect = HoraiLoginException.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0524704e386e738289d9d131fd7383b5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0524704e386e738289d9d131fd7383b5");
            return;
        }
        this.code = code;
        this.loginInfo = loginInfo;
        this.shopList = shopList;
    }

    /**
     * Leaves code at 0 and the local message null, so getMessage returns the fallback prompt.
     */
    public HoraiLoginException() {
        super("");
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = HoraiLoginException.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c6c6b0a97ab4cbe8eed56bf4a5495b4f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c6c6b0a97ab4cbe8eed56bf4a5495b4f");
        }
    }

    public int getCode() {
        return this.code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    @NonNull
    public String getMessage() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = HoraiLoginException.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "448c30ffc3fe34022f1b9c3241ee5676", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "448c30ffc3fe34022f1b9c3241ee5676");
        }
        // TextUtils.isEmpty treats null and a zero-length string alike, so both the no-argument
        // constructor and a null message passed in end up returning the prompt.
        if (TextUtils.isEmpty(this.message)) {
            return "系统错误，请重试";
        }
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public LoginInfo getLoginInfo() {
        return this.loginInfo;
    }

    public void setLoginInfo(LoginInfo loginInfo) {
        this.loginInfo = loginInfo;
    }

    public List<OQWShopOpen> getShopList() {
        return this.shopList;
    }

    public void setShopList(List<OQWShopOpen> shopList) {
        this.shopList = shopList;
    }
}
