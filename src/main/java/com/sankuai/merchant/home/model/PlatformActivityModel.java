/*
 * Holds a card title and a list of detail entries, each carrying display strings, an end time as a
 * long, a sign-up flag and a link. The entries are an inner, non-static class, so each one is
 * bound to an outer instance. Only setEndTimestamp does more than assign: it first offers the call
 * to the Robust patch dispatcher.
 */
package com.sankuai.merchant.home.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

@Keep
public class PlatformActivityModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String cardTitle;
    /**
     * Null until setActivities runs; the getter returns this same list, not a copy.
     */
    private List<PlatformActivityDetailModel> activities;

    static {
        b.a("f56fc43d82b5a8c62813fd2f72fe3265");
    }

    public String getCardTitle() {
        return cardTitle;
    }

    public void setCardTitle(String cardTitle) {
        this.cardTitle = cardTitle;
    }

    public List<PlatformActivityDetailModel> getActivities() {
        return activities;
    }

    public void setActivities(List<PlatformActivityDetailModel> activities) {
        this.activities = activities;
    }

    /**
     * Declared without static, so every instance holds a reference to an enclosing
     * PlatformActivityModel and can only be constructed through one.
     */
    @Keep
    public class PlatformActivityDetailModel {
        /**
         * Passed to PatchProxy by setEndTimestamp on every call.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        private String iconUrl;
        private String title;
        private String introduction;
        /**
         * Stored as given with no unit conversion; reads 0 when never set.
         */
        private long endTimestamp;
        private String signUpTip;
        private String btnName;
        private String signUpEditTip;
        private String jumpUrl;
        /**
         * The accessors are isSignUp and setSignUp, so the bean property they expose is signUp
         * even though the field is named isSignUp.
         */
        private boolean isSignUp;

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public long getEndTimestamp() {
            return endTimestamp;
        }

        public void setEndTimestamp(long endTimestamp) {
            // Robust 补丁分发
            Object[] args = {new Long(endTimestamp)};
            ChangeQuickRedirect redirect = PlatformActivityDetailModel.changeQuickRedirect;
            // A true result sends the call to accessDispatch and returns early, so
            // this.endTimestamp is only written here when no patch claims the method.
            if (PatchProxy.isSupport(args, this, redirect, false, "029327fc89655c0dd183408f3add367b",
                    4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, redirect, false, "029327fc89655c0dd183408f3add367b");
                return;
            }
            this.endTimestamp = endTimestamp;
        }

        public String getSignUpTip() {
            return signUpTip;
        }

        public void setSignUpTip(String signUpTip) {
            this.signUpTip = signUpTip;
        }

        public String getBtnName() {
            return btnName;
        }

        public void setBtnName(String btnName) {
            this.btnName = btnName;
        }

        public String getSignUpEditTip() {
            return signUpEditTip;
        }

        public void setSignUpEditTip(String signUpEditTip) {
            this.signUpEditTip = signUpEditTip;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public boolean isSignUp() {
            return isSignUp;
        }

        public void setSignUp(boolean signUp) {
            isSignUp = signUp;
        }

    }

}
