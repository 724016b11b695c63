/*
 * Carries one deal's data as read from JSON by Gson: most fields take their JSON key from the
 * field name, and five take it from @SerializedName. Nested static classes hold the sub-objects
 * for unavailable dates, extension, confirmation, modification and a confirm link, and they share
 * TimeRange for a selectable span. All of them are Serializable, so a whole DealInfo tree can be
 * written with Java serialization. Apart from plain accessors, the only logic is in
 * DateRange.toString and in UnavaliableDate's two list getters, which stamp each DateRange with 1
 * or 0 according to the list that holds it.
 */
package com.sankuai.merchant.food.deal.data;

import com.google.gson.annotations.SerializedName;
import com.sankuai.merchant.platform.base.net.base.NoProGuard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Every nested class used as a field type implements Serializable, which Java serialization of a
 * DealInfo requires whenever that field is non-null.
 */
@NoProGuard
public class DealInfo implements Serializable {

    /**
     * Fixed at 1 so that serialized instances still read back after compatible edits; changing it
     * makes earlier serialized data fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * When the JSON lacks this key, Gson leaves the field at its Java default, here false.
     */
    private boolean canShowDetail;

    /**
     * Gson reads and writes this field under the key dealid, so renaming the Java field is
     * harmless but changing the annotation value breaks the mapping; the same holds for the next
     * four annotated fields.
     */
    @SerializedName(value = "dealid")
    private String id;

    @SerializedName(value = "dealTitle")
    private String title;

    /**
     * Kept as the server's string; nothing here parses it as a number.
     */
    @SerializedName(value = "dealPrice")
    private String price;

    /**
     * Begin and end times are plain strings; nothing here parses them or checks that begin comes
     * before end.
     */
    @SerializedName(value = "dealBeginTime")
    private String begintime;

    @SerializedName(value = "dealEndTime")
    private String endtime;

    /**
     * Without an annotation, this field and the remaining top-level fields use their own field
     * names as JSON keys, for example dealImgUrl.
     */
    private String dealImgUrl;

    private String couponBeginTime;

    private String couponEndTime;
    //是否自动延期
    private boolean isAutoExtend;

    /**
     * Sub-objects stay null when their JSON key is absent, so callers must null-check the results
     * of getUnavailableInfo, getExtendInfo, getConfirmInfo, getModifyInfo and getDealConfirmInfo.
     */
    private UnavaliableDate unavailableInfo;

    private Extend extendInfo;

    // 团购状态
    private int dealStatus;

    //团购状态描述
    private String dealStatusDesc;

    /**
     * This flag and confirmErrMsg also exist inside Confirm; the two copies are separate fields,
     * and nothing here keeps them in step.
     */
    private boolean canConfirmDeal;

    private String confirmErrMsg;

    private Confirm confirmInfo;

    private ModifyInfo modifyInfo;

    /**
     * Resolves to the nested DealInfo.ConfirmInfo, with flag canConfirm, not to
     * FoodDealDetail.ConfirmInfo, whose flag is canConfirmDeal.
     */
    private ConfirmInfo dealConfirmInfo;


    public boolean isCanShowDetail() {
        return canShowDetail;
    }

    public void setCanShowDetail(boolean canShowDetail) {
        this.canShowDetail = canShowDetail;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBegintime() {
        return begintime;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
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

    /**
     * The accessor pair is isAutoExtend/setAutoExtend, while Gson uses the field name isAutoExtend
     * as the JSON key; Extend has its own, separate isAutoExtend.
     */
    public boolean isAutoExtend() {
        return isAutoExtend;
    }

    public void setAutoExtend(boolean autoExtend) {
        isAutoExtend = autoExtend;
    }

    public UnavaliableDate getUnavailableInfo() {
        return unavailableInfo;
    }

    public void setUnavailableInfo(UnavaliableDate unavailableInfo) {
        this.unavailableInfo = unavailableInfo;
    }

    public Extend getExtendInfo() {
        return extendInfo;
    }

    public void setExtendInfo(Extend extendInfo) {
        this.extendInfo = extendInfo;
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

    public Confirm getConfirmInfo() {
        return confirmInfo;
    }

    public void setConfirmInfo(Confirm confirmInfo) {
        this.confirmInfo = confirmInfo;
    }

    public ModifyInfo getModifyInfo() {
        return modifyInfo;
    }

    public void setModifyInfo(ModifyInfo modifyInfo) {
        this.modifyInfo = modifyInfo;
    }

    public ConfirmInfo getDealConfirmInfo() {
        return dealConfirmInfo;
    }

    public void setDealConfirmInfo(ConfirmInfo confirmInfo) {
        this.dealConfirmInfo = confirmInfo;
    }

    @NoProGuard
    public static class Description implements Serializable {

        private static final long serialVersionUID = 1L;

        private String confirmed; // 已确认说明

        private String toBeConfirmed; // 待确认说明

        public String getConfirmed() {
            return confirmed;
        }

        public void setConfirmed(String confirmed) {
            this.confirmed = confirmed;
        }

        public String getToBeConfirmed() {
            return toBeConfirmed;
        }

        public void setToBeConfirmed(String toBeConfirmed) {
            this.toBeConfirmed = toBeConfirmed;
        }
    }


    /**
     * Bounds of a span as raw strings, used by Extend, UnavaliableDate and Confirm; nothing here
     * parses them or checks that min precedes max.
     */
    @NoProGuard
    public static class TimeRange implements Serializable {

        private static final long serialVersionUID = 1L;

        private String minDate;

        private String maxDate;

        public String getMinDate() {
            return minDate;
        }

        public void setMinDate(String minDate) {
            this.minDate = minDate;
        }

        public String getMaxDate() {
            return maxDate;
        }

        public void setMaxDate(String maxDate) {
            this.maxDate = maxDate;
        }
    }

    @NoProGuard
    public static class DateRange implements Serializable {

        private static final long serialVersionUID = 1L;

        private String startDate; // 不可用开始日期
        private String endDate; // 不可用结束日期

        /**
         * Any value read from JSON is replaced by UnavaliableDate's list getters on every call, so
         * it reflects the last getter that reached this object.
         */
        private int status;//时间已确认状态的说明 0 待确认 1已确认

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Joins the two dates with a slash: start A and end B give A/B, and a null side prints as
         * the word null, as in null/B.
         */
        @Override
        public String toString() {
            return startDate + "/" + endDate;
        }

    }

    /**
     * Each permission flag is paired with a text for when it is false: canExtend with
     * extendErrInfo, and canSetAutoExtend with autoExtendErrInfo.
     */
    @NoProGuard
    public static class Extend implements Serializable {
        private static final long serialVersionUID = 1L;

        private boolean canExtend;// 是否能修改团购延期时间
        private String extendErrInfo; // 不能延长的原因
        private boolean canSetAutoExtend;//是否可设置有效期顺延
        private String autoExtendErrInfo; // 不能顺延原因
        private TimeRange chooseTimeRange; // 选择时间范围
        /**
         * Independent of DealInfo's top-level isAutoExtend; setting one does not change the other.
         */
        private boolean isAutoExtend; // 是否自动顺延

        public boolean isAutoExtend() {
            return isAutoExtend;
        }

        public void setAutoExtend(boolean autoExtend) {
            isAutoExtend = autoExtend;
        }

        public boolean isCanExtend() {
            return canExtend;
        }

        public void setCanExtend(boolean canExtend) {
            this.canExtend = canExtend;
        }

        public String getExtendErrInfo() {
            return extendErrInfo;
        }

        public void setExtendErrInfo(String extendErrInfo) {
            this.extendErrInfo = extendErrInfo;
        }

        public boolean isCanSetAutoExtend() {
            return canSetAutoExtend;
        }

        public void setCanSetAutoExtend(boolean canSetAutoExtend) {
            this.canSetAutoExtend = canSetAutoExtend;
        }

        public String getAutoExtendErrInfo() {
            return autoExtendErrInfo;
        }

        public void setAutoExtendErrInfo(String autoExtendErrInfo) {
            this.autoExtendErrInfo = autoExtendErrInfo;
        }

        public TimeRange getChooseTimeRange() {
            return chooseTimeRange;
        }

        public void setChooseTimeRange(TimeRange chooseTimeRange) {
            this.chooseTimeRange = chooseTimeRange;
        }


    }

    /**
     * Its two list getters never return null, and they write each range's status as a side effect
     * of reading.
     */
    @NoProGuard
    public static class UnavaliableDate implements Serializable {

        private static final long serialVersionUID = 1L;
        private boolean canSetUnavailableDate; // 是否能修改团购不可用时间
        private String unavailableErrInfo; // 不能修改不可用时间的原因
        private TimeRange chooseTimeRange; // 可选择的时间范围
        private List<DateRange> unavailableConfirmed; // 不可用日期，已确认
        private List<DateRange> unavailableToBeConfirmed; // 不可用日期，待确认
        /**
         * Kept as one raw string; nothing here parses it.
         */
        private String unavailableWeek; // 按周设置的不可用日期
        private Description description; //各不可用状态文字描述

        public boolean isCanSetUnavailableDate() {
            return canSetUnavailableDate;
        }

        public void setCanSetUnavailableDate(boolean canSetUnavailableDate) {
            this.canSetUnavailableDate = canSetUnavailableDate;
        }

        public String getUnavailableErrInfo() {
            return unavailableErrInfo;
        }

        public void setUnavailableErrInfo(String unavailableErrInfo) {
            this.unavailableErrInfo = unavailableErrInfo;
        }

        public TimeRange getChooseTimeRange() {
            return chooseTimeRange;
        }

        public void setChooseTimeRange(TimeRange chooseTimeRange) {
            this.chooseTimeRange = chooseTimeRange;
        }

        /**
         * A null field gives a fresh empty list that is not stored, so adding to it changes
         * nothing here, and each such call returns a new list. Otherwise each element is set to
         * status 1 in place and the stored list itself is returned, so the caller's edits reach
         * this object. Elements must be non-null, since each one gets setStatus.
         */
        public List<DateRange> getUnavailableConfirmed() {
            if (unavailableConfirmed == null) {
                return new ArrayList<DateRange>();
            } else {
                for (DateRange dateRange : unavailableConfirmed) {
                    dateRange.setStatus(1);
                }
            }

            return unavailableConfirmed;
        }

        /**
         * Stores the list as given; statuses are stamped only when the getter runs.
         */
        public void setUnavailableConfirmed(List<DateRange> unavailableConfirmed) {
            this.unavailableConfirmed = unavailableConfirmed;
        }

        /**
         * Mirrors getUnavailableConfirmed but stamps status 0. If one DateRange object sits in
         * both lists, its status is whatever the later getter wrote: calling
         * getUnavailableConfirmed and then this method leaves it at 0.
         */
        public List<DateRange> getUnavailableToBeConfirmed() {
            if (unavailableToBeConfirmed == null) {
                return new ArrayList<DateRange>();
            } else {
                for (DateRange dateRange : unavailableToBeConfirmed) {
                    dateRange.setStatus(0);
                }
            }
            return unavailableToBeConfirmed;
        }

        public void setUnavailableToBeConfirmed(List<DateRange> unavailableToBeConfirmed) {
            this.unavailableToBeConfirmed = unavailableToBeConfirmed;
        }

        public String getUnavailableWeek() {
            return unavailableWeek;
        }

        public void setUnavailableWeek(String unavailableWeek) {
            this.unavailableWeek = unavailableWeek;
        }

        public Description getDescription() {
            return description;
        }

        public void setDescription(Description description) {
            this.description = description;
        }
    }

    /**
     * Groups whether confirming is allowed and the reason if not, a default begin time, whether
     * that begin time may be changed, and the span it may be chosen from.
     */
    @NoProGuard
    public static class Confirm implements Serializable {
        private static final long serialVersionUID = 1L;

        private boolean canConfirmDeal;

        private String confirmErrMsg;

        private String defaultBegintime;

        private boolean allowSetBegintime;

        private TimeRange chooseTimeRange; // 可选择的时间范围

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

        public String getDefaultBegintime() {
            return defaultBegintime;
        }

        public void setDefaultBegintime(String defaultBegintime) {
            this.defaultBegintime = defaultBegintime;
        }

        public boolean isAllowSetBegintime() {
            return allowSetBegintime;
        }

        public void setAllowSetBegintime(boolean allowSetBegintime) {
            this.allowSetBegintime = allowSetBegintime;
        }

        public TimeRange getChooseTimeRange() {
            return chooseTimeRange;
        }

        public void setChooseTimeRange(TimeRange chooseTimeRange) {
            this.chooseTimeRange = chooseTimeRange;
        }
    }

    /**
     * modifyStatus is a raw int whose codes are not defined here, and modifyUrl is kept as an
     * unchecked string.
     */
    @NoProGuard
    public static class ModifyInfo implements Serializable {

        private static final long serialVersionUID = 1L;

        private boolean canModify;
        private String modifyUrl;
        private int modifyStatus; // 申请状态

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
    }

    /**
     * A confirm flag with its link string, reached through DealInfo.getDealConfirmInfo.
     */
    @NoProGuard
    public static class ConfirmInfo implements Serializable {

        private static final long serialVersionUID = 1L;

        private boolean canConfirm;

        private String confirmUrl;

        public boolean isCanConfirm() {
            return canConfirm;
        }

        public void setCanConfirm(boolean canConfirm) {
            this.canConfirm = canConfirm;
        }

        public String getConfirmUrl() {
            return confirmUrl;
        }

        public void setConfirmUrl(String confirmUrl) {
            this.confirmUrl = confirmUrl;
        }

    }
}
