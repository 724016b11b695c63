package com.sankuai.merchant.food.network.model;

import com.sankuai.merchant.platform.base.net.base.NoProGuard;

import java.util.List;

/**
 * How a deal was consumed (/bizapi/bizverifyinfo): its title, online date and total, split by
 * shop (bizlogininfo, asked without a poi id) or by day (couponinfo, asked for one poi).
 */
@NoProGuard
public class PoiConsume {

    private String dealtitle;
    private String begintime;
    private String num;
    private List<PoiInfo> bizlogininfo;
    private List<DailyInfo> couponinfo;

    public String getDealtitle() {
        return dealtitle;
    }

    public void setDealtitle(String dealtitle) {
        this.dealtitle = dealtitle;
    }

    public String getBegintime() {
        return begintime;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public List<PoiInfo> getBizlogininfo() {
        return bizlogininfo;
    }

    public void setBizlogininfo(List<PoiInfo> bizlogininfo) {
        this.bizlogininfo = bizlogininfo;
    }

    public List<DailyInfo> getCouponinfo() {
        return couponinfo;
    }

    public void setCouponinfo(List<DailyInfo> couponinfo) {
        this.couponinfo = couponinfo;
    }

    /** Consumption at one shop. */
    @NoProGuard
    public static class PoiInfo {
        private String poiid;
        private String bizname;
        private String num;

        public String getPoiid() {
            return poiid;
        }

        public void setPoiid(String poiid) {
            this.poiid = poiid;
        }

        public String getBizname() {
            return bizname;
        }

        public void setBizname(String bizname) {
            this.bizname = bizname;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }

    /** Consumption on one day at the asked shop. */
    @NoProGuard
    public static class DailyInfo {
        private String date;
        private String num;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
}
