/*
 * Models a cashier response as a status plus either data (url and redirect) or an error (message,
 * code, numeric level and type), and prints itself as JSON with Gson.
 */
package com.meituan.android.bizpaysdk.model;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/** @noinspection ALL*/
public class CashierInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String status;
    public CashierData data;
    public CashierError error;
    /**
     * This is a non-static inner class, so each instance is tied to an enclosing CashierInfo
     * instance.
     */
    public final class CashierData{
        public String url;
        public String redirect;
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public final class CashierError{
        public String message;
        public String code;
        public int level;
        public String type;
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    static {
        com.meituan.android.paladin.b.a("c776dc37d7c51245ee1d40aff4905e96");
    }

    /**
     * Gson skips static fields and null values by default, so changeQuickRedirect and unset fields
     * never appear in this JSON, while non-null data and error objects are written out in full.
     */
    @Override
    public String toString() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CashierInfo.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect,
                2698206)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect,
                    2698206);
        }
        return new Gson().toJson(this);
    }
}
