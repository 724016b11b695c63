/*
 * Describes one pending order for display, adding to what BaseOrderModule carries: a list of
 * operations, a tag colour, expiry text and timestamp, a core info line, further info lines and
 * order tags. Each OrderOperatingModel describes one action on the order. Its kind is given by
 * opType and where it shows by display, and it can carry confirmation text and a colour. Every
 * field is a plain public value with matching accessors. Only setExpireTimestamp checks PatchProxy
 * before storing.
 */
package com.sankuai.merchant.home.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

@Keep
public class TodoOrderModel extends BaseOrderModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-817010800870099967L);
    }

    public List<OrderOperatingModel> getOps() {
        return ops;
    }

    public void setOps(List<OrderOperatingModel> ops) {
        this.ops = ops;
    }

    /**
     * Null unless set; no list is created by default.
     */
    public List<OrderOperatingModel> ops;

    public String getTagColor() {
        return tagColor;
    }

    public void setTagColor(String color) {
        this.tagColor = color;
    }

    public String tagColor;

    public String getExpireText() {
        return expireText;
    }

    public void setExpireText(String expireText) {
        this.expireText = expireText;
    }

    public String expireText;

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public void setExpireTimestamp(long expireTimestamp) {
        // When a patch covers this setter, PatchProxy runs it and the field is left untouched
        // here.
        if (PatchProxy.isSupport(new Object[]{expireTimestamp}, this, changeQuickRedirect, 2688270)) {
            PatchProxy.accessDispatch(new Object[]{expireTimestamp}, this, changeQuickRedirect, 2688270);
            return;
        }

        this.expireTimestamp = expireTimestamp;
    }

    /**
     * Stored with no conversion. expireText is held separately, and nothing here derives one from
     * the other.
     */
    public long expireTimestamp;

    public String getCoreInfo() {
        return coreInfo;
    }

    public void setCoreInfo(String coreInfo) {
        this.coreInfo = coreInfo;
    }

    public List<String> getOtherInfo() {
        return otherInfo;
    }

    public void setOtherInfo(List<String> otherInfo) {
        this.otherInfo = otherInfo;
    }

    public String coreInfo;

    public List<String> otherInfo;

    public List<OrderTagsItem> getOrderTags() {
        return orderTags;
    }

    public void setOrderTags(List<OrderTagsItem> orderTags) {
        this.orderTags = orderTags;
    }

    public List<OrderTagsItem> orderTags;

    @Keep
    public static class OrderOperatingModel {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Codes for opType. The setter accepts any int, so an unlisted value is stored as is.
         */
        public static final int OP_TYPE_REQUEST = 1;
        public static final int OP_TYPE_JUMP = 2;

        /**
         * Codes for display, with 3 naming the home-and-order-list case as its own value.
         * setDisplay stores any int without checking it.
         */
        public static final int DISPLAY_TYPE_HOME = 1;
        public static final int DISPLAY_TYPE_ORDER_LIST = 2;
        public static final int DISPLAY_TYPE_HOME_AND_ORDER_LIST = 3;

        public int opType;
        public int display;
        public String opName;
        /**
         * needConfirm and confirmText are independent fields; nothing here requires text when
         * confirmation is set.
         */
        public boolean needConfirm;
        /**
         * Set to false explicitly, which is the same as the default for a boolean field.
         */
        public boolean highlight = false;
        public String confirmText;
        public String opKey;

        public String getOpColor() {
            return opColor;
        }

        public void setOpColor(String opColor) {
            this.opColor = opColor;
        }

        /**
         * Colour held as a string with no parsing or validation, like tagColor on the outer model.
         */
        public String opColor;

        public int getOpType() {
            return opType;
        }

        public int getDisplay() {
            return display;
        }

        public String getOpName() {
            return opName;
        }

        public String getConfirmText() {
            return confirmText;
        }

        public String getOpKey() {
            return opKey;
        }

        public boolean isNeedConfirm() {
            return needConfirm;
        }

        public boolean isHighlight() {
            return highlight;
        }

        public void setOpType(int opType) {
            this.opType = opType;
        }

        public void setDisplay(int display) {
            this.display = display;
        }

        public void setOpName(String opName) {
            this.opName = opName;
        }

        public void setNeedConfirm(boolean needConfirm) {
            this.needConfirm = needConfirm;
        }

        public void setHighlight(boolean highlight) {
            this.highlight = highlight;
        }

        public void setConfirmText(String confirmText) {
            this.confirmText = confirmText;
        }

        public void setOpKey(String opKey) {
            this.opKey = opKey;
        }
    }

}
