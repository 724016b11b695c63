/*
 * Holds three values behind plain getters and setters: an MTBizPayJavaObjectInterface object, a
 * JavaScript object name and a whitelist of strings. The setters store the references as given, so
 * a list the caller changes after setWhiteList shows the change through getWhiteList.
 */
package com.meituan.android.bizpaysdk.model;

import com.meituan.android.bizpaysdk.delegate.MTBizPayJavaObjectInterface;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;

public final class MTBizPaySDKAddJavaScriptInterfaceParam {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("c488602309fde897cf3980111bb786b6");
    }

    public ArrayList<String> whiteList;
    public MTBizPayJavaObjectInterface javaObject;
    public String jsObjectName;

    public ArrayList<String> getWhiteList() {
        return whiteList;
    }

    public MTBizPayJavaObjectInterface getJavaObject() {
        return javaObject;
    }

    public String getJsObjectName() {
        return jsObjectName;
    }

    public void setJavaObject(MTBizPayJavaObjectInterface javaObject) {
        this.javaObject = javaObject;
    }

    public void setJsObjectName(String jsObjectName) {
        this.jsObjectName = jsObjectName;
    }

    public void setWhiteList(ArrayList<String> whiteList) {
        this.whiteList = whiteList;
    }
}
