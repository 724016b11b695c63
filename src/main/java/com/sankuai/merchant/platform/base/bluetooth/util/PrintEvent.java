/*
 * Holds one print request from an H5 page: the business id, the data record, the store id and the
 * copy count, plus the page's JsHost and BaseJsHandler. It is a plain mutable holder: constructors
 * and setters only store values, and getters return them unchanged. @Keep keeps the class and its
 * members through code shrinking.
 */
package com.sankuai.merchant.platform.base.bluetooth.util;

import android.support.annotation.Keep;

import com.dianping.titans.js.JsHost;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@Keep
public class PrintEvent implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-6865504362849434548L);
    }

    public BaseJsHandler jsHandler;
    public JsHost mJsHost;//与H5交互
    public int bizId;//业务ID
    @Deprecated
    public boolean autoPrint;//是否自动打印 废弃的字段
    public String dataId;
    public String poiIdStr;//门店id
    public int printCount;//打印的份数

    /**
     * Leaves every field at its default: ints 0, boolean false, references null.
     */
    public PrintEvent() {
    }

    /**
     * printCount is not set here and stays 0 until setPrintCount is called. If the patch dispatch
     * runs, the method returns before any field is assigned.
     */
    public PrintEvent(JsHost jsHost, int bizId, String dataId, String poiIdStr, boolean autoPrint, BaseJsHandler jsHandler) {
        Object[] os = {jsHost, new Integer(bizId), dataId, poiIdStr, new Byte(autoPrint ? (byte) 1 : (byte) 0),
                jsHandler};
        ChangeQuickRedirect changeQuickRedirect = PrintEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 11141255)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 11141255);
            return;
        }
        this.mJsHost = jsHost;
        this.poiIdStr = poiIdStr;
        this.bizId = bizId;
        this.autoPrint = autoPrint;
        this.dataId = dataId;
        this.jsHandler = jsHandler;
    }

    /**
     * Sets only the page host and handler; bizId, dataId, poiIdStr and printCount keep their
     * defaults until their setters are called.
     */
    public PrintEvent(JsHost jsHost, BaseJsHandler jsHandler) {
        Object[] os = {jsHost, jsHandler};
        ChangeQuickRedirect changeQuickRedirect = PrintEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 12251734)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 12251734);
            return;
        }
        this.mJsHost = jsHost;
        this.jsHandler = jsHandler;
    }

    public int getBizId() {
        return bizId;
    }

    public String getDataId() {
        return dataId;
    }

    public BaseJsHandler getJsHandler() {
        return jsHandler;
    }

    public JsHost getJsHost() {
        return mJsHost;
    }

    public String getPoiIdStr() {
        return poiIdStr;
    }

    public int getPrintCount() {
        return printCount;
    }

    /**
     * Reads the deprecated flag, which only the six-argument constructor and setAutoPrint assign.
     */
    public boolean isAutoPrint() {
        return autoPrint;
    }

    public void setAutoPrint(boolean autoPrint) {
        this.autoPrint = autoPrint;
    }

    public void setBizId(int bizId) {
        this.bizId = bizId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public void setJsHandler(BaseJsHandler jsHandler) {
        this.jsHandler = jsHandler;
    }

    public void setJsHost(JsHost jsHost) {
        this.mJsHost = jsHost;
    }

    public void setPoiIdStr(String poiIdStr) {
        this.poiIdStr = poiIdStr;
    }

    public void setPrintCount(int printCount) {
        this.printCount = printCount;
    }
}
