/*
 * Models one deal as the app receives it, mapped from JSON by Gson: top-level fields carry the id,
 * title, price, time windows, image and review status, while nested types group what a merchant
 * may do with the deal, namely confirm it online, extend it, block out unavailable dates and
 * modify it. Most action blocks pair a permission flag with an error text, and those that need a
 * date carry a TimeRange bounding the choice. UnavaliableDate is the only type with logic: its
 * list getters stamp every DateRange with a status so confirmed and pending ranges can be told
 * apart after being merged. Every type is Serializable with a fixed serialVersionUID.
 */
package com.sankuai.merchant.business.deal.data;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class DealInfo implements Serializable {
    /**
     * Robust hot-patch hook; methods that test it hand their work to a loaded patch instead of
     * running their own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Pinned at 1 so data serialized earlier still loads while the field layout stays compatible;
     * changing it makes such data fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    // 是否可以显示商品的扩展信息(延期、确认上线)
    private boolean canShowDetail;
    /**
     * Gson reads this from the key dealid instead of the field name, and the next four fields map
     * the same way; fields without the annotation use their own names as keys.
     */
    @SerializedName("dealid")
    private String id;
    @SerializedName("dealTitle")
    private String title;
    @SerializedName("dealPrice")
    private String price;
    /**
     * Begin and end times stay raw strings with no parsing or format check, so any comparison must
     * parse them first.
     */
    @SerializedName("dealBeginTime")
    private String begintime;
    @SerializedName("dealEndTime")
    private String endtime;
    // 是否是自动延期
    private boolean isAutoExtend;
    // 单量续期信息(单量开始时间+单量结束时间)
    private String couponBeginTime;
    /**
     * Pairs with couponBeginTime; the two are not checked against each other, so an end earlier
     * than the begin passes through unchanged.
     */
    private String couponEndTime;

    //截房信息
    private UnavaliableDate unavailableInfo;
    /**
     * Gson leaves this null when the JSON has no such key, so callers must check it, as with the
     * other nested blocks.
     */
    private Extend extendInfo;

    // 添加的是产品首图
    private String dealImgUrl;

    // 合作审核状态
    /**
     * 0、审核中
     * 1、（加盟）审核通过
     * 2、（加盟）被拒绝，需要商家升级总部才能升级为加盟；
     */
    private int dealStatus;
    /**
     * Text paired with dealStatus; the two come from input separately and nothing here derives one
     * from the other.
     */
    private String dealStatusDesc;

    // 上线确认
    private boolean canConfirmDeal;
    /**
     * These top-level canConfirmDeal and confirmErrMsg fields sit beside same-named fields inside
     * Confirm; the two sets are read independently and nothing keeps them in step.
     */
    private String confirmErrMsg;
    /**
     * Confirm holds the begin-time data for confirming, while dealConfirmInfo below uses the
     * separate ConfirmInfo type with only a flag and a URL.
     */
    private Confirm confirmInfo;

    // 信息修改
    private ModifyInfo modifyInfo;

    // 一品多抽的确认上线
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
     * The getter and setter drop the "is" prefix while Gson binds the field by its full name
     * isAutoExtend; Extend keeps its own separate isAutoExtend flag that is not synced with this
     * one.
     */
    public boolean isAutoExtend() {
        return isAutoExtend;
    }

    public void setAutoExtend(boolean autoExtend) {
        isAutoExtend = autoExtend;
    }

    /**
     * Returns the stored block or null; the null-to-empty handling lives only in the list getters
     * inside UnavaliableDate.
     */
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

    public void setDealConfirmInfo(ConfirmInfo dealConfirmInfo) {
        this.dealConfirmInfo = dealConfirmInfo;
    }

    /**
     * Data for confirming the deal online: the permission flag, its error text, a suggested begin
     * time, whether another begin time may be chosen, and the range it must fall in.
     */
    @Keep
    public static class Confirm implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 1L;

        private boolean canConfirmDeal;
        private String confirmErrMsg;
        private String defaultBegintime;
        /**
         * Nothing ties this flag to chooseTimeRange; a range can be present while the flag is
         * false, and the reverse.
         */
        private boolean allowSetBegintime;
        private TimeRange chooseTimeRange;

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
     * Lighter confirm block with just a flag and a URL; its flag is named canConfirm, unlike
     * canConfirmDeal in Confirm and in FoodDealDetail.ConfirmInfo, so its JSON key differs too.
     */
    @Keep
    public static class ConfirmInfo implements Serializable {

        public static ChangeQuickRedirect changeQuickRedirect;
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

    /**
     * Extension options: whether a manual extension may be started, whether automatic extension
     * may be set, the texts shown for each, and the range a new end date is picked from.
     */
    @Keep
    public static class Extend implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 1L;
        /**
         * Current automatic-extension state of this block, held apart from DealInfo's own
         * isAutoExtend field.
         */
        private boolean isAutoExtend;
        private boolean canExtend;// 是否可以发起延期
        private boolean canSetAutoExtend;// 是否能设定自动延期
        private String autoExtendErrInfo;// 自动延期设定后提示信息
        private String extendErrInfo;
        private TimeRange chooseTimeRange;

        public boolean isAutoExtend() {
            return isAutoExtend;
        }

        public void setAutoExtend(boolean isAutoExtend) {
            this.isAutoExtend = isAutoExtend;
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
     * Modification block: a permission flag, a target URL and an integer modifyStatus whose values
     * are not interpreted here.
     */
    @Keep
    public static class ModifyInfo implements Serializable {

        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 1L;
        private boolean canModify;
        private String modifyUrl;
        /**
         * Raw integer status; the range of values is not checked, and it reads 0 when absent from
         * the input.
         */
        private int modifyStatus;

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
     * Unavailable-date data: a permission flag with its error text, the selectable TimeRange,
     * confirmed and pending DateRange lists, a weekly rule string and a Description holding one
     * text per list.
     */
    @Keep
    public static class UnavaliableDate implements Serializable {

        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 1L;
        private boolean canSetUnavailableDate;
        private String unavailableErrInfo;
        private TimeRange chooseTimeRange;
        /**
         * Confirmed and pending ranges arrive as separate lists; the status each DateRange carried
         * in the input is overwritten by the getters below instead of being trusted.
         */
        private List<DateRange> unavailableConfirmed;
        private List<DateRange> unavailableToBeConfirmed;
        private String unavailableWeek;
        private Description description;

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
         * Returns the confirmed ranges with each element's status forced to 1. When the field is
         * null, a fresh empty ArrayList is returned and not stored, so adding to it changes
         * nothing here; otherwise the stored list itself is returned and its elements are changed
         * on every call. Example: two ranges parsed with status 0 both read 1 after this call.
         */
        public List<DateRange> getUnavailableConfirmed() {
            // When a loaded Robust patch supports this method, its result replaces everything
            // below, including the status stamping.
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17229)) {
                return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17229);
            }
            if (unavailableConfirmed == null) {
                return new ArrayList<>();
            }
            for (DateRange range : unavailableConfirmed) {
                range.setStatus(1);
            }
            return unavailableConfirmed;
        }

        public void setUnavailableConfirmed(List<DateRange> unavailableConfirmed) {
            this.unavailableConfirmed = unavailableConfirmed;
        }

        /**
         * Mirror of getUnavailableConfirmed that forces status 0 on each pending range. If one
         * DateRange object sits in both lists, whichever getter ran last decides its status.
         */
        public List<DateRange> getUnavailableToBeConfirmed() {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17230)) {
                return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17230);
            }
            if (unavailableToBeConfirmed == null) {
                return new ArrayList<>();
            }
            for (DateRange range : unavailableToBeConfirmed) {
                range.setStatus(0);
            }
            return unavailableToBeConfirmed;
        }

        public void setUnavailableToBeConfirmed(List<DateRange> unavailableToBeConfirmed) {
            this.unavailableToBeConfirmed = unavailableToBeConfirmed;
        }

        /**
         * Weekly unavailability is kept as one raw string and is not parsed or validated here.
         */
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
     * One date span with start and end kept as raw strings, plus a status that the UnavaliableDate
     * getters overwrite.
     */
    @Keep
    public static class DateRange implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 1L;
        private String startDate;
        private String endDate;
        // 0 待确认  1已确认
        private int status;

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

        /**
         * Returns whatever was last set; a DateRange read straight from the field rather than
         * through a list getter keeps its parsed value, or 0 when none was given.
         */
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Joins the two dates with a slash, so a start of A and an end of B give A/B; a missing
         * date prints as null, as in null/B.
         */
        public String toString() {
            // A loaded Robust patch that supports this method supplies the string instead of the
            // concatenation below.
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17228)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17228);
            }
            return startDate + "/" + endDate;
        }
    }

    /**
     * Holds one text for the confirmed list and one for the pending list; either is null when not
     * supplied.
     */
    @Keep
    public static class Description implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 1L;
        private String confirmed;
        private String toBeConfirmed;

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
     * Lower and upper date bounds as raw strings; nothing checks that both are present or that
     * minDate comes before maxDate.
     */
    @Keep
    public static class TimeRange implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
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
}
