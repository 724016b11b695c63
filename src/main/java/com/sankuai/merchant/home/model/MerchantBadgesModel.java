/*
 * Holds a list of badge entries, each pairing a Badge with an int code and two flags. The getters
 * and setters read and write the fields directly, with no logic between them. @Keep on both
 * classes keeps them and their members from being removed or renamed by code shrinking.
 */
package com.sankuai.merchant.home.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.merchant.home.model.Badge;

import java.util.List;

@Keep
public class MerchantBadgesModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        a.c(-399618546649417140L);
    }

    public List<Badges> badges;

    public List<Badges> getBadges() {
        return this.badges;
    }

    public void setBadges(List<Badges> badges) {
        this.badges = badges;
    }

    /**
     * One badge entry. hasBadge and isBizBadge are separate flags, and nothing here links either
     * of them to whether badge is null. badge stays null and both flags stay false until their
     * setters run.
     */
    @Keep
    public static class Badges {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Badge badge;
        public int code;
        public boolean hasBadge;
        public boolean isBizBadge;

        public Badge getBadge() {
            return this.badge;
        }

        public int getCode() {
            return this.code;
        }

        public boolean isBizBadge() {
            return this.isBizBadge;
        }

        public boolean isHasBadge() {
            return this.hasBadge;
        }

        public void setBadge(Badge badge) {
            this.badge = badge;
        }

        public void setBizBadge(boolean isBizBadge) {
            this.isBizBadge = isBizBadge;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setHasBadge(boolean hasBadge) {
            this.hasBadge = hasBadge;
        }
    }
}
