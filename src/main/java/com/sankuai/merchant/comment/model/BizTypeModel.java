/*
 * Holds a list of business types and a demo flag. Each BizType pairs an int id with a title and
 * acts as a leaf option in a drop-down through DropDownOption. Its title is the display name and
 * its id is the unique tag. Methods with a PatchProxy check first send the call to
 * PatchProxy.accessDispatch when PatchProxy.isSupport reports a redirect, and otherwise run their
 * own body.
 */
package com.sankuai.merchant.comment.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.fast.widget.newdropdown.DropDownOption;

import java.util.List;

@Keep
public class BizTypeModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned as given, with no empty-list default, so getBizTypes returns null until setBizTypes
     * supplies a list.
     */
    private List<BizType> bizTypes;
    private boolean forDemo;

    static {
        b.a("cd4100af5d593f104237112534ad8842");
    }

    public boolean isForDemo() {
        return forDemo;
    }

    public void setForDemo(boolean forDemo) {
        this.forDemo = forDemo;
    }

    public List<BizType> getBizTypes() {
        return bizTypes;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show
     * through getBizTypes.
     */
    public void setBizTypes(List<BizType> data) {
        this.bizTypes = data;
    }

    /**
     * Static changeQuickRedirect here is BizType's own field, and BizType's guarded methods read
     * it rather than the outer class's.
     */
    @Keep
    public static class BizType implements DropDownOption<BizType> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int bizId;
        private String bizTitle;

        public int getBizId() {
            return bizId;
        }

        public void setBizId(int bizId) {
            this.bizId = bizId;
        }

        public String getBizTitle() {
            return bizTitle;
        }

        public void setBizTitle(String bizTitle) {
            this.bizTitle = bizTitle;
        }

        /**
         * A null title gives a null display name, since no fallback text is applied.
         */
        @Override
        public String getName() {
            return bizTitle;
        }

        /**
         * Without a redirect, returns bizId boxed as an Integer. Two options with id 5 and titles
         * "A" and "B" share an equal tag, yet equals tells them apart.
         */
        public Object getUniqueTag() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3098f89f73d7dd41abfd7d5778f7f232", 4611686018427387904L)) {
                return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3098f89f73d7dd41abfd7d5778f7f232");
            }
            return bizId;
        }

        /**
         * Equal only when both objects have the same runtime class, the same bizId, and titles
         * that are both null or equal by String.equals. For example, id 3 with a null title
         * matches id 3 with a null title but not id 3 with title "A".
         */
        @Override
        public boolean equals(Object o) {
            if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "054a038cf57d47161932cf4d8ed1bb3f", 4611686018427387904L)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "054a038cf57d47161932cf4d8ed1bb3f")).booleanValue();
            }
            if (this == o) {
                return true;
            }
            if (o != null && getClass() == o.getClass()) {
                BizType bizType = (BizType) o;
                if (this.bizId != bizType.bizId) {
                    return false;
                }
                return this.bizTitle != null ? this.bizTitle.equals(bizType.bizTitle) : bizType.bizTitle == null;
            }
            return false;
        }

        /**
         * Uses the same two fields as equals, so equal objects hash alike. For id 2 with a null
         * title the result is 2 * 31 + 0 = 62, and large ids wrap in int arithmetic.
         */
        @Override
        public int hashCode() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5c42cccef42d64b861aa73c0482910d8", 4611686018427387904L)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5c42cccef42d64b861aa73c0482910d8")).intValue();
            }
            return (this.bizId * 31) + (this.bizTitle != null ? this.bizTitle.hashCode() : 0);
        }

        @Override
        public List<BizType> getSubList() {
            return null;
        }

        /**
         * Delegates to equals, so null or an option of any other class compares unequal.
         */
        @Override
        public boolean checkEquals(DropDownOption other) {
            if (PatchProxy.isSupport(new Object[]{other}, this, changeQuickRedirect, false, "0b6d71a05beda4ae9371cd2e7fc61c56", 4611686018427387904L)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{other}, this, changeQuickRedirect, false, "0b6d71a05beda4ae9371cd2e7fc61c56")).booleanValue();
            }
            return equals(other);
        }
    }
}
