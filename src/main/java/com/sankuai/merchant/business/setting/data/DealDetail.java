/*
 * Holds the details of one deal as Gson-mapped fields, with a nested ModifyInfo for its
 * modification state. Both classes are Serializable, so they can be passed between Android
 * components or stored. Plain getters and setters expose every field. The string id accessors
 * differ: the instance getters turn a null id into an empty string and store it, and the static
 * helpers also accept a null DealDetail and return an empty string. A few methods first check
 * PatchProxy and hand the call to a patch when one is registered.
 */
package com.sankuai.merchant.business.setting.data;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

@Keep
public class DealDetail implements Serializable {
    /**
     * Every PatchProxy.isSupport check in this class reads this field, and the method's own body
     * runs only when that check reports no redirect.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Java serialization compares this value, so changing it makes earlier serialized DealDetail
     * objects fail to deserialize.
     */
    public static final long serialVersionUID = 1L;
    public List<String> buttons;
    public String  confirmErrMsg;
    public String  couponBeginTime;
    public String  couponEndTime;
    public long curNumber;
    public String  dealBeginTime;
    public String  dealEndTime;
    /**
     * Gson maps this field to the lowercase JSON key dealid, not dealId.
     */
    @Deprecated
    @SerializedName("dealid")
    public int   dealId;
    public String  dealImgUrl;
    public String  dealPrice;
    public int     dealStatus;
    public String  dealStatusDesc;
    public String  dealTitle;
    public String  dianpingUrl;
    public ModifyInfo modifyInfo;
    @Deprecated
    public int productId;
    /**
     * The annotated key matches the field name, so the JSON key stays fixed even if the Java field
     * is later renamed.
     */
    @SerializedName("isAutoExtend")
    public boolean isAutoExtend;
    @SerializedName("canConfirmDeal")
    public boolean canConfirmDeal;
    @SerializedName("canShowDetail")
    public boolean canShowDetail;
    public boolean canRedirect;
    /**
     * These are the deal and product ids in string form. Their getters below replace a missing
     * value with an empty string.
     */
    @SerializedName("stringDealId")
    public String stringDealId;
    @SerializedName("stringProductId")
    public String stringProductId;

    static {
        a.c(-8281432941223118846L);
    }

    /**
     * The null check also writes back to the field. For example, if the JSON had no stringDealId
     * key, the first call stores "" and returns it, and later reads of the field see "" rather
     * than null.
     */
    public String getStringDealId() {
        if (stringDealId == null) {
            stringDealId = "";
        }
        return stringDealId;
    }

    public void setStringDealId(String stringDealId) {
        this.stringDealId = stringDealId;
    }

    /**
     * Uses the same lazy null-to-empty replacement as getStringDealId, applied to stringProductId.
     */
    public String getStringProductId() {
        if (stringProductId == null) {
            stringProductId = "";
        }
        return stringProductId;
    }

    public void setStringProductId(String stringProductId) {
        this.stringProductId = stringProductId;
    }

    /**
     * This static form is safe to call on a null deal: it returns "" for null and otherwise
     * delegates to the instance getter, so the result is never null unless a patch redirect
     * handles the call.
     */
    public static String getStringDealId(DealDetail dealDetail) {
        Object[] params = {dealDetail};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return (PatchProxy.isSupport(params, null, redirect, 6158106)) ? (String) PatchProxy.accessDispatch(params, null, redirect, 6158106) : dealDetail != null ? dealDetail.getStringDealId() : "";
    }

    /**
     * Like the static getStringDealId, this returns "" for a null deal and otherwise the instance
     * getStringProductId value.
     */
    public static String getStringProductId(DealDetail dealDetail) {
        Object[] params = {dealDetail};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return (PatchProxy.isSupport(params, null, redirect, 2411841)) ? (String) PatchProxy.accessDispatch(params, null, redirect, 2411841) : dealDetail != null ? dealDetail.getStringProductId() : "";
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

    /**
     * Returns null when the JSON had no modifyInfo object, so check for null before reading its
     * fields.
     */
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
     * Writes the same isAutoExtend field as setIsAutoExtend, so the two setters are
     * interchangeable.
     */
    public void setAutoExtend(boolean autoExtend) {
        this.isAutoExtend = autoExtend;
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

    /**
     * The long is boxed into the params array only for the patch check. Without a redirect, the
     * value is assigned directly.
     */
    public void setCurNumber(long curNumber) {
        Object[] params = {new Long(curNumber)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 15214940)) {
            PatchProxy.accessDispatch(params, this, redirect, 15214940);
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

    /**
     * Same effect as setAutoExtend.
     */
    public void setIsAutoExtend(boolean autoExtend) {
        this.isAutoExtend = autoExtend;
    }

    public void setModifyInfo(ModifyInfo modifyInfo) {
        this.modifyInfo = modifyInfo;
    }

    @Deprecated
    public void setProductId(int productId) {
        this.productId = productId;
    }

    /**
     * Holds whether a deal can be modified, plus the modification status, its description, time
     * and URL. It is kept and Serializable like its parent, so it survives shrinking and
     * serializes together with DealDetail.
     */
    @Keep
    public static class ModifyInfo implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("canModify")
        public boolean canModify;
        public int     modifyStatus;
        public String  modifyStatusDesc;
        public String  modifyTime;
        public String  modifyUrl;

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
