/*
 * Describes a titled list of suggestions, where each SuggestionDetail carries display text, a
 * button label, int codes and optional nested ActivityDetail and ReportInfo objects. Every
 * accessor reads or writes its field with no validation, so lists and nested objects stay null
 * until set. The CLICK_ACTION_TYPE codes are plain constants, and nothing in this class compares
 * them with any field.
 */
package com.sankuai.merchant.home.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class BusinessSuggestion {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String title;
    private List<SuggestionDetail> suggestions;

    static {
        b.a("38d3b77a35dd490b2788d41b3f42f8b8");
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<SuggestionDetail> getSuggestions() {
        return suggestions;
    }

    public void setSuggestions(List<SuggestionDetail> suggestions) {
        this.suggestions = suggestions;
    }

    /**
     * One suggestion entry; type and bizType are ints, so both read 0 when never set.
     */
    @Keep
    public static class SuggestionDetail {
        /**
         * The three codes are distinct and start at 1, so the int default 0 matches none of them.
         */
        public static final int CLICK_ACTION_TYPE_DIALOG = 1;//显示弹窗
        public static final int CLICK_ACTION_TYPE_H5 = 2;//跳H5
        public static final int CLICK_ACTION_TYPE_REQUEST = 3;//直接发网络请求
        public static ChangeQuickRedirect changeQuickRedirect;
        private int type;
        private String monitorType;

        /**
         * Kept as a String; this class neither parses it nor sends it anywhere.
         */
        private String oneClickRequest;
        private ReportInfo reportInfo;
        private int bizType;
        private String btnName;
        private String icon;
        private String title;
        private String desc;
        private String jumpUrl;

        /**
         * Null unless set, so callers must check it before reading its title, subDetails, tip or
         * updateUrl.
         */
        private ActivityDetail activityDetail;

        public String getMonitorType() {
            return monitorType;
        }

        public void setMonitorType(String monitorType) {
            this.monitorType = monitorType;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getBtnName() {
            return btnName;
        }

        public void setBtnName(String btnName) {
            this.btnName = btnName;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public int getBizType() {
            return bizType;
        }

        public void setBizType(int bizType) {
            this.bizType = bizType;
        }

        public ActivityDetail getActivityDetail() {
            return activityDetail;
        }

        public void setActivityDetail(ActivityDetail activityDetail) {
            this.activityDetail = activityDetail;
        }

        public String getOneClickRequest() {
            return oneClickRequest;
        }

        public void setOneClickRequest(String oneClickRequest) {
            this.oneClickRequest = oneClickRequest;
        }

        public ReportInfo getReportInfo() {
            return reportInfo;
        }

        public void setReportInfo(ReportInfo reportInfo) {
            this.reportInfo = reportInfo;
        }


        /**
         * Its fields are public and also have getters and setters, so both routes read and write
         * the same values; subDetails reuses BusinessOnlineModel.Pair entries.
         */
        @Keep
        public static class ActivityDetail {
            public static ChangeQuickRedirect changeQuickRedirect;
            public String title;
            public List<BusinessOnlineModel.Pair> subDetails;
            public String tip;
            public String updateUrl;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public List<BusinessOnlineModel.Pair> getSubDetails() {
                return subDetails;
            }

            public void setSubDetails(List<BusinessOnlineModel.Pair> subDetails) {
                this.subDetails = subDetails;
            }

            public String getTip() {
                return tip;
            }

            public void setTip(String tip) {
                this.tip = tip;
            }

            public String getUpdateUrl() {
                return updateUrl;
            }

            public void setUpdateUrl(String updateUrl) {
                this.updateUrl = updateUrl;
            }
        }

        /**
         * Wraps a single string, stgyReport, which the getter returns exactly as it was stored.
         */
        @Keep
        public static class ReportInfo {
            public static ChangeQuickRedirect changeQuickRedirect;

            private String stgyReport;

            public String getStgyReport() {
                return stgyReport;
            }

            public void setStgyReport(String stgyReport) {
                this.stgyReport = stgyReport;
            }
        }
    }

}
