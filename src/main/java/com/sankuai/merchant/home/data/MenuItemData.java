/*
 * Holds two optional menu entries, a report entry and an ad-management entry, each a MenuItem with
 * icon, title, link and show flag. isLegalAds and isLegalReport decide whether an entry is usable:
 * it must be present, have a non-empty link and title, and be flagged as shown. The icon is never
 * checked.
 */
package com.sankuai.merchant.home.data;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class MenuItemData {

    public static ChangeQuickRedirect changeQuickRedirect;

    private MenuItem reportIllegal;

    private MenuItem adManage;

    public MenuItem getReportIllegal() {
        return reportIllegal;
    }

    public void setReportIllegal(MenuItem reportIllegal) {
        this.reportIllegal = reportIllegal;
    }

    public MenuItem getAdManage() {
        return adManage;
    }

    public void setAdManage(MenuItem adManage) {
        this.adManage = adManage;
    }

    public boolean isLegalAds() {
        // If Robust has a patch registered for this method, PatchProxy returns the patched result
        // instead. Otherwise the inline check runs, and TextUtils.isEmpty treats null and ""
        // alike, so a title of "Ads" with a null link gives false.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9623, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9623, new Class[0], Boolean.TYPE)).booleanValue() : adManage != null && !TextUtils.isEmpty(adManage.getLink()) && !TextUtils.isEmpty(adManage.getTitle()) && adManage.isShow();
    }

    public boolean isLegalReport() {
        // Same rule as isLegalAds, applied to reportIllegal. A null reportIllegal short-circuits
        // to false before any getter is called.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9624, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9624, new Class[0], Boolean.TYPE)).booleanValue() : reportIllegal != null && !TextUtils.isEmpty(reportIllegal.getLink()) && !TextUtils.isEmpty(reportIllegal.getTitle()) && reportIllegal.isShow();
    }

    @Keep
    public static class MenuItem {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String icon;
        private String title;
        private String link;
        /**
         * Exposed as isShow() and setShow(). It defaults to false, so an item stays unusable until
         * the flag is set.
         */
        private boolean isShow;

        public boolean isShow() {
            return isShow;
        }

        public void setShow(boolean show) {
            isShow = show;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
