package com.sankuai.meituan.merchant.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A deal as the deal screens manage it: its title, picture, price, status and dates, and what
 * may be done with it: confirming it online (Confirm), extending it (Extend) and marking days it
 * cannot be used (UnavaliableDate). Dates are "yyyy-MM-dd" text.
 */
public class DealInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private String price;
    private String dealImgUrl;
    private String dealStatusDesc;
    private String begintime;
    private String endtime;
    private String couponEndTime;
    private Confirm confirmInfo;
    private Extend extendInfo;
    private UnavaliableDate unavailableInfo;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getDealImgUrl() {
        return dealImgUrl;
    }

    public String getDealStatusDesc() {
        return dealStatusDesc;
    }

    public String getBegintime() {
        return begintime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getCouponEndTime() {
        return couponEndTime;
    }

    public Confirm getConfirmInfo() {
        return confirmInfo;
    }

    public Extend getExtendInfo() {
        return extendInfo;
    }

    public UnavaliableDate getUnavailableInfo() {
        return unavailableInfo;
    }

    /** The first and last day that may be picked. */
    public static class TimeRange implements Serializable {
        private static final long serialVersionUID = 1L;

        private String minDate;
        private String maxDate;

        public String getMinDate() {
            return minDate;
        }

        public String getMaxDate() {
            return maxDate;
        }
    }

    /** Whether the deal may be confirmed online, and from which start day. */
    public static class Confirm implements Serializable {
        private static final long serialVersionUID = 1L;

        private boolean canConfirmDeal;
        private String confirmErrMsg;
        private boolean allowSetBegintime;
        private String defaultBegintime;
        private TimeRange chooseTimeRange;

        public boolean isCanConfirmDeal() {
            return canConfirmDeal;
        }

        public String getConfirmErrMsg() {
            return confirmErrMsg;
        }

        public boolean isAllowSetBegintime() {
            return allowSetBegintime;
        }

        public String getDefaultBegintime() {
            return defaultBegintime;
        }

        public TimeRange getChooseTimeRange() {
            return chooseTimeRange;
        }
    }

    /** Whether the deal's end may be moved by hand or automatically, and within which days. */
    public static class Extend implements Serializable {
        private static final long serialVersionUID = 1L;

        private boolean canExtend;
        private String extendErrInfo;
        private boolean canSetAutoExtend;
        private boolean autoExtend;
        private String autoExtendErrInfo;
        private TimeRange chooseTimeRange;

        public boolean isCanExtend() {
            return canExtend;
        }

        public String getExtendErrInfo() {
            return extendErrInfo;
        }

        public boolean isCanSetAutoExtend() {
            return canSetAutoExtend;
        }

        public boolean isAutoExtend() {
            return autoExtend;
        }

        public String getAutoExtendErrInfo() {
            return autoExtendErrInfo;
        }

        public TimeRange getChooseTimeRange() {
            return chooseTimeRange;
        }
    }

    /** Days the coupons cannot be used: set ones, ones waiting for confirmation, and the rules. */
    public static class UnavaliableDate implements Serializable {
        private static final long serialVersionUID = 1L;

        private boolean canSetUnavailableDate;
        private String unavailableErrInfo;
        private String unavailableWeek;
        private TimeRange chooseTimeRange;
        private List<DateRange> unavailableConfirmed;
        private List<DateRange> unavailableToBeConfirmed;
        private Description description;

        public boolean isCanSetUnavailableDate() {
            return canSetUnavailableDate;
        }

        public String getUnavailableErrInfo() {
            return unavailableErrInfo;
        }

        public String getUnavailableWeek() {
            return unavailableWeek;
        }

        public TimeRange getChooseTimeRange() {
            return chooseTimeRange;
        }

        /** Never null. */
        public List<DateRange> getUnavailableConfirmed() {
            return unavailableConfirmed == null ? new ArrayList<DateRange>() : unavailableConfirmed;
        }

        /** Never null. */
        public List<DateRange> getUnavailableToBeConfirmed() {
            return unavailableToBeConfirmed == null ? new ArrayList<DateRange>() : unavailableToBeConfirmed;
        }

        public Description getDescription() {
            return description;
        }
    }

    /** A span of unavailable days; status 1 when confirmed. */
    public static class DateRange implements Serializable {
        private static final long serialVersionUID = 1L;

        private String startDate;
        private String endDate;
        private int status;

        public String getStartDate() {
            return startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public int getStatus() {
            return status;
        }
    }

    /** The labels of a confirmed and of a waiting span. */
    public static class Description implements Serializable {
        private static final long serialVersionUID = 1L;

        private String confirmed;
        private String toBeConfirmed;

        public String getConfirmed() {
            return confirmed;
        }

        public String getToBeConfirmed() {
            return toBeConfirmed;
        }
    }
}
