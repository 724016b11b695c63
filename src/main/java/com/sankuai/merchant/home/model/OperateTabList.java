/*
 * Holds a list of operation tabs, each with a name, a URL, a sub index, a badge and two flags.
 * equals and hashCode look only at name and URL. So two tabs that differ only in badge, selection,
 * hasBadge or sub index compare equal and share a hash.
 */
package com.sankuai.merchant.home.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.merchant.home.model.Badge;
import com.meituan.robust.PatchProxy;

import java.util.List;

@Keep
public class OperateTabList {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        a.c(1417795917687457815L);
    }

    public List<OperateTab> tabs;

    public List<OperateTab> getTabs() {
        return this.tabs;
    }

    @Keep
    public static class OperateTab {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Badge badge;
        public boolean hasBadge;
        public boolean isSelected;
        public String name;
        public String subIndex;
        public String url;

        /**
         * This is the only constructor. The other fields start null or false until their setters
         * run. If PatchProxy reports a replacement, that runs instead and both assignments are
         * skipped, as in equals and hashCode.
         */
        public OperateTab(String name, String url) {
            if (PatchProxy.isSupport(new Object[]{name, url}, this, changeQuickRedirect, 8213255)) {
                PatchProxy.accessDispatch(new Object[]{name, url}, this, changeQuickRedirect, 8213255);
                return;
            }
            this.name = name;
            this.url = url;
        }

        @Override
        public boolean equals(Object obj) {
            if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, 3061698)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, 3061698)).booleanValue();
            } else if (this == obj) {
                return true;
            } else {
                // The instanceof test also rejects null, so equals(null) returns false.
                if (!(obj instanceof OperateTab)) {
                    return false;
                }
                OperateTab operateTab = (OperateTab) obj;
                String name = this.name;
                // Names match when both are null or both are equal strings, and a mismatch returns
                // false before the URLs are looked at. The URL comparison below uses the same null
                // rule.
                if (name != null ? !name.equals(operateTab.name) : operateTab.name != null) {
                    return false;
                }
                String url = this.url;
                String otherUrl = operateTab.url;
                return url != null ? url.equals(otherUrl) : otherUrl == null;
            }
        }

        @Override
        public int hashCode() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1691438)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1691438)).intValue();
            }
            String name = this.name;
            // Multiplies the name hash by 31 and adds the URL hash, with null counting as 0, so
            // equal tabs always hash alike. Example: name "a" (hash 97) with a null url gives 97 *
            // 31 + 0 = 3007. Larger products wrap around in int, which is harmless for a hash.
            int hashCode = (name != null ? name.hashCode() : 0) * 31;
            String url = this.url;
            return hashCode + (url != null ? url.hashCode() : 0);
        }

        public Badge getBadge() {
            return this.badge;
        }

        public String getName() {
            return this.name;
        }

        public String getSubIndex() {
            return this.subIndex;
        }

        public String getUrl() {
            return this.url;
        }

        public boolean isHasBadge() {
            return this.hasBadge;
        }

        public boolean isSelected() {
            return this.isSelected;
        }

        public void setBadge(Badge badge) {
            this.badge = badge;
        }

        public void setHasBadge(boolean hasBadge) {
            this.hasBadge = hasBadge;
        }

        /**
         * Changing name or url changes both equality and the hash. A tab must not be changed this
         * way while it is held in a hash-based set or used as a map key.
         */
        public void setName(String name) {
            this.name = name;
        }

        public void setSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }

        public void setSubIndex(String subIndex) {
            this.subIndex = subIndex;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
