/*
 * Models one group-buy deal as a Serializable bean: title, ids, price, status, deal and coupon
 * validity windows, sales count, action buttons, links, and a nested ModifyInfo describing a
 * change request. Gson's @SerializedName binds "dealid" to dealId, while the other annotations
 * repeat the field's own name. Times and price stay as the strings received, with no parsing here.
 * All accessors are plain reads and writes with no checks.
 */
package com.sankuai.merchant.platform.base.net.model;

import com.google.gson.annotations.SerializedName;
import com.sankuai.merchant.platform.base.net.base.NoProGuard;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 团购单详情。
 */
@NoProGuard
public class DealDetail implements Serializable {
    /**
     * Fixed id for Java serialization. Every non-transient field must hold a Serializable object
     * for writing to succeed, including the List instance stored in buttons and the ModifyInfo.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 团购单标题
     */
    private String dealTitle;

    /**
     * 团购单id
     */
    @SerializedName("dealid")
    private int dealId;

    /**
     * 产品id
     */
    private int productId;

    /**
     * 售价
     */
    private String dealPrice;

    /**
     * 当前团购状态
     */
    private int dealStatus;

    /**
     * 当前团购状态描述
     */
    private String dealStatusDesc;

    /**
     * 团购单有效期
     */
    private String dealBeginTime;
    /**
     * Paired with dealBeginTime as the deal's validity window; nothing here checks that the end
     * follows the begin.
     */
    private String dealEndTime;

    /**
     * 券有效期
     */
    private String couponBeginTime;
    /**
     * Coupon window, kept apart from the deal window above; both ends are free-form strings.
     */
    private String couponEndTime;

    /**
     * 是否自动顺延
     */
    @SerializedName("isAutoExtend")
    private boolean isAutoExtend;

    /**
     * 当前已售数
     */
    private long curNumber;

    public int getDealId() {
        return dealId;
    }

    public void setDealId(int dealId) {
        this.dealId = dealId;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    /**
     * Sold count as a long, 0 until set.
     */
    public long getCurNumber() {
        return curNumber;
    }

    public void setCurNumber(long curNumber) {
        this.curNumber = curNumber;
    }

    public String getDealTitle() {
        return dealTitle;
    }

    public void setDealTitle(String dealTitle) {
        this.dealTitle = dealTitle;
    }

    /**
     * The price stays a String, so any arithmetic needs the caller to parse it first.
     */
    public String getDealPrice() {
        return dealPrice;
    }

    public void setDealPrice(String dealPrice) {
        this.dealPrice = dealPrice;
    }

    private String dealImgUrl;

    public String getDealImgUrl() {
        return dealImgUrl;
    }

    public void setDealImgUrl(String dealImgUrl) {
        this.dealImgUrl = dealImgUrl;
    }

    /**
     * Raw status code. dealStatusDesc carries the text, and nothing here keeps the two in step.
     */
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

    /**
     * One of two setters for the same flag; setAutoExtend further down writes the identical field.
     */
    public void setIsAutoExtend(boolean isAutoExtend) {
        this.isAutoExtend = isAutoExtend;
    }

    /**
     * 是否可以确认套餐是否满足条件
     */
    @SerializedName("canConfirmDeal")
    private boolean canConfirmDeal;

    /**
     * Set independently of confirmErrMsg; nothing here clears the message when this flag turns
     * true.
     */
    public boolean isCanConfirmDeal() {
        return canConfirmDeal;
    }

    public void setCanConfirmDeal(boolean canConfirmDeal) {
        this.canConfirmDeal = canConfirmDeal;
    }

    /**
     * 确认套餐失败时的提示信息
     */
    private String confirmErrMsg;

    public String getConfirmErrMsg() {
        return confirmErrMsg;
    }

    public void setConfirmErrMsg(String confirmErrMsg) {
        this.confirmErrMsg = confirmErrMsg;
    }

    /**
     * 是否展示详情
     */
    @SerializedName("canShowDetail")
    private boolean canShowDetail;

    public boolean isCanShowDetail() {
        return canShowDetail;
    }

    public void setCanShowDetail(boolean canShowDetail) {
        this.canShowDetail = canShowDetail;
    }

    /**
     * 当前状态可操作的动作
     */
    private List<String> buttons;

    /**
     * Returns the stored list itself, possibly null, so a caller that changes it changes this
     * deal's list.
     */
    public List<String> getButtons() {
        return buttons;
    }

    public void setButtons(List<String> buttons) {
        this.buttons = buttons;
    }

    /**
     * Carries no annotation and defaults to false when absent.
     */
    private boolean canRedirect;

    public boolean isCanRedirect() {
        return canRedirect;
    }

    public void setCanRedirect(boolean canRedirect) {
        this.canRedirect = canRedirect;
    }

    /**
     * 点评团详情url
     */
    private String dianpingUrl;

    public String getDianpingUrl() {
        return dianpingUrl;
    }

    public void setDianpingUrl(String dianpingUrl) {
        this.dianpingUrl = dianpingUrl;
    }

    /**
     * Null unless set or present in the data, so callers must check it before reading its fields.
     */
    private ModifyInfo modifyInfo;

    public ModifyInfo getModifyInfo() {
        return modifyInfo;
    }

    public void setModifyInfo(ModifyInfo modifyInfo) {
        this.modifyInfo = modifyInfo;
    }

    /**
     * Same effect as setIsAutoExtend.
     */
    public void setAutoExtend(boolean isAutoExtend) {
        this.isAutoExtend = isAutoExtend;
    }

    /**
     * 修改内容的信息
     */
    @NoProGuard
    public static class ModifyInfo implements Serializable {

        /**
         * 是否可以申请修改
         */
        @SerializedName("canModify")
        private boolean canModify;

        /**
         * 申请修改的url
         */
        private String modifyUrl;

        /**
         * 申请修改的状态
         */
        private int modifyStatus;

        /**
         * 申请修改的申请时间
         */
        private String modifyTime;

        /**
         * 申请修改的状态描述
         */
        private String modifyStatusDesc;

        /**
         * ModifyInfo fields, like the outer ones, are plain reads and writes. modifyStatus is a
         * raw int code paired with modifyStatusDesc.
         */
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
