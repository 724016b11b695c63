/*
 * Describes one page by name, module, timestamp and a stack flag, with an optional type set after
 * construction. The three shorter constructors all delegate to the four-argument one, which alone
 * stores fields. The shorter forms default moduleName to the empty string; two of them also
 * default stackNoWidgetRecord to true. Every constructor and toString first ask the patch proxy
 * whether a redirect is registered for them.
 */
package com.meituan.android.common.weaver.impl;

import android.support.annotation.NonNull;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PageInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String hostId;
    public String pageName;
    public String moduleName;
    public boolean stackNoWidgetRecord;
    /**
     * No constructor sets this; it stays null until setType is called.
     */
    public String type;
    public long pageTime;

    static {
        a.c(-2260959528046506474L);
    }

    public PageInfo(String pageName, long pageTime) {
        // Java runs this delegation before the redirect check below, so the fields are already
        // stored and a redirect here cannot stop that.
        this(pageName, "", pageTime, true);
        Object[] args = {pageName, new Long(pageTime)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2320172)) {
            PatchProxy.accessDispatch(args, this, redirect, 2320172);
        }
    }

    @Override
    @NonNull
    public String toString() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14390782)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 14390782);
        }
        // hostId and type are left out; for example, new PageInfo("home", 100) prints
        // {pageTime:100, pageName:home, moduleName:, stackNoWidgetRecord:true}.
        return "{pageTime:" + this.pageTime + ", pageName:" + this.pageName + ", moduleName:" + this.moduleName + ", stackNoWidgetRecord:" + this.stackNoWidgetRecord + "}";
    }

    public PageInfo(String pageName, String moduleName, long pageTime) {
        this(pageName, moduleName, pageTime, true);
        Object[] args = {pageName, moduleName, new Long(pageTime)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6062297)) {
            PatchProxy.accessDispatch(args, this, redirect, 6062297);
        }
    }

    public String getModuleName() {
        return this.moduleName;
    }

    public String getPageName() {
        return this.pageName;
    }

    public long getPageTime() {
        return this.pageTime;
    }

    public String getType() {
        return this.type;
    }

    public PageInfo(String pageName, long pageTime, boolean stackNoWidgetRecord) {
        this(pageName, "", pageTime, stackNoWidgetRecord);
        // The boolean is packed as a Byte of 1 or 0 to fit the proxy's argument array.
        Object[] args = {pageName, new Long(pageTime), new Byte(stackNoWidgetRecord ? (byte) 1 : 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2033602)) {
            PatchProxy.accessDispatch(args, this, redirect, 2033602);
        }
    }

    public void setType(String type) {
        this.type = type;
    }

    public PageInfo(String pageName, String moduleName, long pageTime, boolean stackNoWidgetRecord) {
        Object[] args = {pageName, moduleName, new Long(pageTime), new Byte(stackNoWidgetRecord ? (byte) 1 : 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12573370)) {
            // When a redirect handles this constructor, the return skips the assignments, so the
            // fields keep their defaults (null, 0, false) unless the redirect sets them.
            PatchProxy.accessDispatch(args, this, redirect, 12573370);
            return;
        }
        this.pageName = pageName;
        this.moduleName = moduleName;
        this.pageTime = pageTime;
        this.stackNoWidgetRecord = stackNoWidgetRecord;
    }
}
