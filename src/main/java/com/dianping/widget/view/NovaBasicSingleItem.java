/*
 * Extends a single-item row so that each click the superclass reports as handled is logged as a
 * "tap" analytics event. The event carries the element string, title, index and user info that
 * callers set beforehand through the setGAString overloads, and the getters expose those same
 * values. Both constructors, performClick and the title-taking setters first consult PatchProxy,
 * so a loaded patch can take over their bodies.
 */
package com.dianping.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NovaBasicSingleItem extends NewBasicSingleItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    public GAUserInfo mGaUserInfo;
    public String mGAElementString;
    public String mTitle;
    /**
     * Integer.MAX_VALUE means no position has been set; both constructors and the two-argument
     * title setter store it.
     */
    public Integer mIndex;

    public String getGAString() {
        return mGAElementString;
    }

    public String getGATitle() {
        return mTitle;
    }

    public Integer getGAIndex() { return mIndex; }

    public GAUserInfo getGAUserInfo() {
        return mGaUserInfo;
    }

    static {
        a.c(-8578850476238536974L);
    }

    public NovaBasicSingleItem(Context context) {
        super(context);
        Object[] params = {context};
        ChangeQuickRedirect changeQuickRedirect = NovaBasicSingleItem.changeQuickRedirect;
        // Hot-patch hook: a loaded patch replaces the rest of this body
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 5606650)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 5606650);
            return;
        }
        mGAElementString = null;
        // A fresh GAUserInfo, so getGAUserInfo is non-null until setGAString(element, info)
        // replaces it, which may store null.
        mGaUserInfo = new GAUserInfo();
        mTitle = null;
        mIndex = Integer.MAX_VALUE;
    }

    @Override
    public boolean performClick() {
        Object[] params = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = NovaBasicSingleItem.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 15484761)) {
            // When patched, the patch's Boolean result is returned as is and no tap is logged
            // here.
            return (Boolean) PatchProxy.accessDispatch(params, this, changeQuickRedirect, 15484761);
        }
        // Only a click the superclass reports as handled logs a tap; otherwise false passes
        // through with no event.
        if (super.performClick()) {
            GAHelper.instance().statisticsEvent(this, "tap");
            return true;
        }
        return false;
    }

    /**
     * Leaves title, index and user info as they were.
     */
    public void setGAString(String element) {
        mGAElementString = element;
    }

    /**
     * The only setter that replaces the user info object; the other overloads keep it.
     */
    public void setGAString(String element, GAUserInfo info) {
        mGAElementString = element;
        mGaUserInfo = info;
    }

    public void setGAString(String element, String title) {
        Object[] params = {element, title};
        ChangeQuickRedirect changeQuickRedirect = NovaBasicSingleItem.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 8069446)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 8069446);
            return;
        }
        // Passing Integer.MAX_VALUE means setting a title this way also clears any earlier index,
        // e.g. index 3 becomes MAX_VALUE again.
        setGAString(element, title, Integer.MAX_VALUE);
    }

    public void setGAString(String element, String title, int index) {
        Object[] params = {element, title, new Integer(index)};
        ChangeQuickRedirect changeQuickRedirect = NovaBasicSingleItem.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 5859609)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 5859609);
            return;
        }
        mGAElementString = element;
        mTitle = title;
        mIndex = index;
    }

    /**
     * Constructor used when the view is inflated from layout attributes; it sets the same defaults
     * as the one-argument form.
     */
    public NovaBasicSingleItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] params = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = NovaBasicSingleItem.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 2827677)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 2827677);
            return;
        }
        mGAElementString = null;
        mGaUserInfo = new GAUserInfo();
        mTitle = null;
        mIndex = Integer.MAX_VALUE;
    }
}
