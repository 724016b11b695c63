/*
 * Describes one deal as a bean that Gson can fill, with public fields mapped by their names or by
 * @SerializedName keys and a nested ModifyInfo block. The string id getters turn a null id into an
 * empty string and store that back. The static helpers add a null check on the whole object, so
 * ids read through them are never null. The int dealId and productId are deprecated and sit beside
 * their string versions. Most setters assign directly, but setCurNumber first offers the call to
 * PatchProxy.
 */
package com.sankuai.merchant.deal.data;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

@Keep
public class DealDetail {
    static {
        a.c(1305547135706639258L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    public List<String> buttons;
    /**
     * The JSON key is the all-lower-case "dealid", so the field name alone would not match it.
     */
    @SerializedName("dealid")
    @Deprecated
    public int dealId;
    public String dealTitle;
    public String dealStatusDesc;
    public String dealPrice;
    public String dealImgUrl;
    public long curNumber;
    public String dianpingUrl;
    public String dealBeginTime;
    public String dealEndTime;
    public String couponBeginTime;
    public String couponEndTime;
    public int dealStatus;
    public boolean canRedirect;
    @SerializedName("stringDealId")
    public String stringDealId;

    /**
     * Replaces a null id with "" and writes it back into the field, so after the first call the
     * field itself is no longer null, and an empty id cannot be told apart from a missing one.
     */
    public String getStringDealId() {
        if (stringDealId == null) {
            stringDealId = "";
        }
        return stringDealId;
    }

    /**
     * Uses the same rule as getStringDealId: a null stringProductId becomes "" and is stored back.
     */
    public String getStringProductId() {
        if (stringProductId == null) {
            stringProductId = "";
        }
        return stringProductId;
    }

    @SerializedName("stringProductId")
    public String stringProductId;
    /**
     * Has no SerializedName, so Gson maps it by the field name productId.
     */
    @Deprecated
    public int productId;
    /**
     * Both setAutoExtend and setIsAutoExtend write this one field.
     */
    @SerializedName("isAutoExtend")
    public boolean isAutoExtend;
    //是否能填写活动确认信息
    @SerializedName("canConfirmDeal")
    public boolean canConfirmDeal;


    /**
     * This nested block may be null when the data has none, and getModifyInfo returns it without a
     * check.
     */
    public ModifyInfo modifyInfo;

    @SerializedName("canShowDetail")
    public boolean canShowDetail;
    public String confirmErrMsg;

    /**
     * Null-safe entry point: a null DealDetail yields "", and otherwise the instance getter
     * supplies an id that is never null. If PatchProxy accepts the redirect, the dispatched result
     * is cast to String and returned in place of this path.
     */
    public static String getStringDealId(DealDetail dealDetail) {
        Object[] args = {dealDetail};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, null, redirect, 9706038) ? (String) PatchProxy
                .accessDispatch(args, null, redirect, 9706038) : dealDetail != null
                ? dealDetail.getStringDealId() : "";
    }

    /**
     * Works like the static getStringDealId but for the product id, so a null object or a null
     * field both give "".
     */
    public static String getStringProductId(DealDetail dealDetail) {
        Object[] args = {dealDetail};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, null, redirect, 6135299) ? (String) PatchProxy
                .accessDispatch(args, null, redirect, 6135299) : dealDetail != null
                ? dealDetail.getStringProductId() : "";
    }

    public List<String> getButtons() {
        return this.buttons;
    }

    public String getConfirmErrMsg() {
        return this.confirmErrMsg;
    }

    public String getCouponBeginTime() {
        return this.couponBeginTime;
    }

    public String getCouponEndTime() {
        return this.couponEndTime;
    }

    public long getCurNumber() {
        return this.curNumber;
    }

    public String getDealBeginTime() {
        return this.dealBeginTime;
    }

    public String getDealEndTime() {
        return this.dealEndTime;
    }
    @Deprecated
    public int getDealId() {
        return this.dealId;
    }

    public String getDealImgUrl() {
        return this.dealImgUrl;
    }

    public String getDealPrice() {
        return this.dealPrice;
    }

    public int getDealStatus() {
        return this.dealStatus;
    }

    public String getDealStatusDesc() {
        return this.dealStatusDesc;
    }

    public String getDealTitle() {
        return this.dealTitle;
    }

    public String getDianpingUrl() {
        return this.dianpingUrl;
    }

    public ModifyInfo getModifyInfo() {
        return this.modifyInfo;
    }
    @Deprecated
    public int getProductId() {
        return this.productId;
    }

    public boolean isAutoExtend() {
        return this.isAutoExtend;
    }

    public boolean isCanConfirmDeal() {
        return this.canConfirmDeal;
    }

    public boolean isCanRedirect() {
        return this.canRedirect;
    }

    public boolean isCanShowDetail() {
        return this.canShowDetail;
    }

    /**
     * Has the same effect as setIsAutoExtend; both names set the one boolean.
     */
    public void setAutoExtend(boolean isAutoExtend) {
        this.isAutoExtend = isAutoExtend;
    }

    public void setButtons(List<String> buttons) {
        this.buttons = buttons;
    }

    public void setCanConfirmDeal(boolean canConfirmDeal) {
        this.canConfirmDeal = canConfirmDeal;
    }

    public void setCanRedirect(boolean canRedirect) {
        this.canRedirect = canRedirect;
    }

    public void setCanShowDetail(boolean canShowDetail) {
        this.canShowDetail = canShowDetail;
    }

    public void setConfirmErrMsg(String confirmErrMsg) {
        this.confirmErrMsg = confirmErrMsg;
    }

    public void setCouponBeginTime(String couponBeginTime) {
        this.couponBeginTime = couponBeginTime;
    }

    public void setCouponEndTime(String couponEndTime) {
        this.couponEndTime = couponEndTime;
    }

    public void setCurNumber(long curNumber) {
        // The long is boxed into a Long so it can sit in the Object array handed to PatchProxy.
        Object[] args = {new Long(curNumber)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When the redirect is accepted, curNumber is not assigned here, and any update is left to
        // the dispatched code.
        if (PatchProxy.isSupport(args, this, redirect, 13541979)) {
            PatchProxy.accessDispatch(args, this, redirect, 13541979);
        } else {
            this.curNumber = curNumber;
        }
    }

    public void setDealBeginTime(String dealBeginTime) {
        this.dealBeginTime = dealBeginTime;
    }

    public void setDealEndTime(String dealEndTime) {
        this.dealEndTime = dealEndTime;
    }
    @Deprecated
    public void setDealId(int dealId) {
        this.dealId = dealId;
    }

    public void setDealImgUrl(String dealImgUrl) {
        this.dealImgUrl = dealImgUrl;
    }

    public void setDealPrice(String dealPrice) {
        this.dealPrice = dealPrice;
    }

    public void setDealStatus(int dealStatus) {
        this.dealStatus = dealStatus;
    }

    public void setDealStatusDesc(String dealStatusDesc) {
        this.dealStatusDesc = dealStatusDesc;
    }

    public void setDealTitle(String dealTitle) {
        this.dealTitle = dealTitle;
    }

    public void setDianpingUrl(String dianpingUrl) {
        this.dianpingUrl = dianpingUrl;
    }

    public void setIsAutoExtend(boolean isAutoExtend) {
        this.isAutoExtend = isAutoExtend;
    }

    public void setModifyInfo(ModifyInfo modifyInfo) {
        this.modifyInfo = modifyInfo;
    }
    @Deprecated
    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setStringDealId(String stringDealId) {
        this.stringDealId = stringDealId;
    }

    public void setStringProductId(String stringProductId) {
        this.stringProductId = stringProductId;
    }

    /**
     * Static nested class, so an instance can exist without an enclosing DealDetail.
     */
    @Keep
    public static class ModifyInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int modifyStatus;
        public String modifyStatusDesc;
        public String modifyTime;
        public String modifyUrl;
        /**
         * The explicit key matches the field name, so the mapping is the same as Gson's default.
         */
        @SerializedName("canModify")
        public boolean canModify;

        public int getModifyStatus() {
            return this.modifyStatus;
        }

        public String getModifyStatusDesc() {
            return this.modifyStatusDesc;
        }

        public String getModifyTime() {
            return this.modifyTime;
        }

        public String getModifyUrl() {
            return this.modifyUrl;
        }

        public boolean isCanModify() {
            return this.canModify;
        }

        public void setCanModify(boolean canModify) {
            this.canModify = canModify;
        }

        public void setModifyStatus(int modifyStatus) {
            this.modifyStatus = modifyStatus;
        }

        public void setModifyStatusDesc(String modifyStatusDesc) {
            this.modifyStatusDesc = modifyStatusDesc;
        }

        public void setModifyTime(String modifyTime) {
            this.modifyTime = modifyTime;
        }

        public void setModifyUrl(String modifyUrl) {
            this.modifyUrl = modifyUrl;
        }
    }
}
