/*
 * Defines a clickable item that records a "tap" statistics event whenever a click is handled.
 * Callers attach tracking data through the setGAString overloads: an element string, optionally a
 * title and index, or user info. The getters expose that data. Most methods first ask PatchProxy
 * whether a replacement applies and, if it does, return the dispatched result instead of running
 * their own body.
 */
package com.dianping.my.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.dianping.widget.view.GAHelper;
import com.dianping.widget.view.GAUserInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 可点击的item(带UI)，点击时上报GA事件
 */
public class NetworkSingleItem extends NetworkBasicSingleItem {
    /**
     * Shared by every PatchProxy check below; each check passes its own numeric id with the
     * arguments.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public GAUserInfo mGaUserInfo;
    public String mGAElementString;

    public String mTitle;
    public Integer mIndex;

    public NetworkSingleItem(Context context) {
        super(context);
        Object[] args = {context};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8662208)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8662208);
            return;
        }
        // These defaults are set only when the constructor is not dispatched. mGaUserInfo starts
        // as an empty GAUserInfo rather than null.
        this.mGAElementString = null;
        this.mGaUserInfo = new GAUserInfo();
        this.mTitle = null;
        // Integer.MAX_VALUE means that no index was given; setGAString(str, title) passes the same
        // value.
        this.mIndex = Integer.MAX_VALUE;
    }

    public NetworkSingleItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] args = {context, attrs};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12051245)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12051245);
            return;
        }
        mGAElementString = null;
        this.mGaUserInfo = new GAUserInfo();
        this.mTitle = null;
        this.mIndex = Integer.MAX_VALUE;
    }

    @Override
    public boolean performClick() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8820090)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8820090);
        }
        // The event is sent only when super.performClick() reports the click as handled. Otherwise
        // false is returned and nothing is recorded.
        if (super.performClick()) {
            GAHelper.instance().statisticsEvent(this, "tap");
            return true;
        }
        return false;
    }

    /**
     * Replaces the element string and the user info, while title and index keep their earlier
     * values.
     */
    public void setGAString(String str, GAUserInfo userInfo) {
        mGAElementString = str;
        mGaUserInfo = userInfo;
    }

    /**
     * Changes only the element string; title, index and user info stay as they were.
     */
    public void setGAString(String str) {
        mGAElementString = str;
    }

    public void setGAString(String str, String title, int index) {
        Object[] args = {str, title, Integer.valueOf(index)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13598388)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13598388);
            return;
        }
        mGAElementString = str;
        this.mTitle = title;
        this.mIndex = index;
    }

    /**
     * index 默认为 Integer.MAX_VALUE
     */
    public void setGAString(String str, String title) {
        Object[] args = {str, title};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7053628)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7053628);
            return;
        }
        // Routes through the three-argument overload, so the user info is left unchanged.
        setGAString(str, title, Integer.MAX_VALUE);
    }

    /**
     * A result of Integer.MAX_VALUE means that no explicit index was set.
     */
    public Integer getGAIndex() { return mIndex; }

    public String getGAString() {
        return mGAElementString;
    }

    public String getGATitle() { return mTitle; }

    public GAUserInfo getGAUserInfo() {
        return mGaUserInfo;
    }
}
