/*
 * Holds one deal's data as a serializable bean: identifiers, title, price, image, status code and
 * text, action buttons, sale and coupon time windows, flags for showing details, confirming the
 * schedule and redirecting, and a nested ModifyInfo for rescheduling. No method computes or checks
 * anything, and each getter returns exactly what its setter stored, so prices and times stay
 * strings as received. Four fields carry JSONField annotations that name their JSON keys.
 * ModifyInfo is reached only through getModifyInfo and stays null until setModifyInfo is called.
 */
package com.sankuai.meituan.merchant.model;

import java.io.Serializable;
import java.util.List;

/**
 * 项目信息
 */
public class DealDetail implements Serializable {

    /**
     * Fixed serialization version; changing it makes instances serialized under the old value
     * unreadable by this class.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The JSON key is the lower-case dealid, which differs in case from the field name dealId.
     */
    @JSONField(value = "dealid")
    private int dealId;//项目id
    private String productId;//商品id
    /**
     * Kept as a long, unlike the int dealId; no range check is applied.
     */
    private long curNumber;
    /**
     * The key is pinned to isAutoExtend. By JavaBeans naming, the getter isAutoExtend() implies a
     * property autoExtend while setIsAutoExtend implies isAutoExtend, so the explicit key states
     * which name is meant.
     */
    @JSONField(value = "isAutoExtend")
    private boolean isAutoExtend;//是否支持自动延期
    private String dealTitle;//项目标题
    /**
     * Price is kept as text, so this class does no numeric formatting or rounding.
     */
    private String dealPrice;//项目售价
    private String dealImgUrl;//项目图片地址
    /**
     * Numeric status code; dealStatusDesc carries its display text, and nothing here keeps the two
     * consistent.
     */
    private int dealStatus;//项目状态
    private String dealStatusDesc;//项目状态描述
    /**
     * Stored and returned by reference, so a caller that edits the list from getButtons changes
     * this object's list too.
     */
    private List<String> buttons; // 操作按钮
    /**
     * The four time fields are plain strings; no parsing and no begin-before-end check is done
     * here.
     */
    private String dealBeginTime; //项目上线时间
    private String dealEndTime; //项目下线时间
    private String couponBeginTime; //项目消费开始时间
    private String couponEndTime; //项目消费结束时间
    @JSONField(value = "canShowDetail")
    private boolean canShowDetail; //是否显示详情
    @JSONField(value = "canConfirmDeal")
    private boolean canConfirmDeal;//是否可以进入确认排单流程
    /**
     * Set separately from canConfirmDeal; setting canConfirmDeal to true does not clear this
     * message.
     */
    private String confirmErrMsg;//无法进入确认排单流程原因描述
    private ModifyInfo modifyInfo;//改期信息
    /**
     * Independent of dianpingUrl: setting one neither sets nor checks the other.
     */
    private boolean canRedirect; // 详情是否可跳转到点评页
    private String dianpingUrl; // 点评团购详情地址

    public int getDealId() {
        return dealId;
    }

    public void setDealId(int dealId) {
        this.dealId = dealId;
    }

    public String getProductId() {
        return productId;
    }

    public long getCurNumber() {
        return curNumber;
    }

    public void setCurNumber(long curNumber) {
        this.curNumber = curNumber;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }


    public String getDealTitle() {
        return dealTitle;
    }

    public void setDealTitle(String dealTitle) {
        this.dealTitle = dealTitle;
    }

    public String getDealPrice() {
        return dealPrice;
    }

    public void setDealPrice(String dealPrice) {
        this.dealPrice = dealPrice;
    }

    public String getDealImgUrl() {
        return dealImgUrl;
    }

    public void setDealImgUrl(String dealImgUrl) {
        this.dealImgUrl = dealImgUrl;
    }

    public int getDealStatus() {
        return dealStatus;
    }

    public void setDealStatus(int dealStatus) {
        this.dealStatus = dealStatus;
    }

    public String getDealStatusDesc() {
        return dealStatusDesc;
    }

    public void setDealStatusDesc(String dealStatusDesc) {
        this.dealStatusDesc = dealStatusDesc;
    }

    public String getDealBeginTime() {
        return dealBeginTime;
    }

    public void setDealBeginTime(String dealBeginTime) {
        this.dealBeginTime = dealBeginTime;
    }

    public String getDealEndTime() {
        return dealEndTime;
    }

    public void setDealEndTime(String dealEndTime) {
        this.dealEndTime = dealEndTime;
    }

    public String getCouponBeginTime() {
        return couponBeginTime;
    }

    public void setCouponBeginTime(String couponBeginTime) {
        this.couponBeginTime = couponBeginTime;
    }

    public String getCouponEndTime() {
        return couponEndTime;
    }

    public void setCouponEndTime(String couponEndTime) {
        this.couponEndTime = couponEndTime;
    }

    public boolean isAutoExtend() {
        return isAutoExtend;
    }

    public void setIsAutoExtend(boolean isAutoExtend) {
        this.isAutoExtend = isAutoExtend;
    }

    public boolean isCanConfirmDeal() {
        return canConfirmDeal;
    }

    public void setCanConfirmDeal(boolean canConfirmDeal) {
        this.canConfirmDeal = canConfirmDeal;
    }

    public String getConfirmErrMsg() {
        return confirmErrMsg;
    }

    public void setConfirmErrMsg(String confirmErrMsg) {
        this.confirmErrMsg = confirmErrMsg;
    }

    public boolean isCanShowDetail() {
        return canShowDetail;
    }

    public void setCanShowDetail(boolean canShowDetail) {
        this.canShowDetail = canShowDetail;
    }

    public List<String> getButtons() {
        return buttons;
    }

    public void setButtons(List<String> buttons) {
        this.buttons = buttons;
    }

    public boolean isCanRedirect() {
        return canRedirect;
    }

    public void setCanRedirect(boolean canRedirect) {
        this.canRedirect = canRedirect;
    }

    public String getDianpingUrl() {
        return dianpingUrl;
    }

    public void setDianpingUrl(String dianpingUrl) {
        this.dianpingUrl = dianpingUrl;
    }

    public ModifyInfo getModifyInfo() {
        return modifyInfo;
    }

    public void setModifyInfo(ModifyInfo modifyInfo) {
        this.modifyInfo = modifyInfo;
    }

    /**
     * 改期信息
     */
    public static class ModifyInfo implements Serializable {

        /**
         * Rescheduling data: a canModify flag, modifyUrl, an int modifyStatus with its text
         * modifyStatusDesc, and modifyTime as a string, all behind plain accessors.
         */
        private String modifyUrl;//改期地址
        @JSONField(value = "canModify")
        private boolean canModify;//能否改期
        /**
         * Code and description are set by separate setters, so nothing keeps them in step.
         */
        private int modifyStatus;//申请状态
        private String modifyStatusDesc;//改期申请状态
        private String modifyTime;//申请改期时间

        public boolean isCanModify() {
            return canModify;
        }

        public void setCanModify(boolean canModify) {
            this.canModify = canModify;
        }

        public String getModifyUrl() {
            return modifyUrl;
        }

        public void setModifyUrl(String modifyUrl) {
            this.modifyUrl = modifyUrl;
        }

        public int getModifyStatus() {
            return modifyStatus;
        }

        public void setModifyStatus(int modifyStatus) {
            this.modifyStatus = modifyStatus;
        }

        public String getModifyTime() {
            return modifyTime;
        }

        public void setModifyTime(String modifyTime) {
            this.modifyTime = modifyTime;
        }

        public String getModifyStatusDesc() {
            return modifyStatusDesc;
        }

        public void setModifyStatusDesc(String modifyStatusDesc) {
            this.modifyStatusDesc = modifyStatusDesc;
        }
    }
}
