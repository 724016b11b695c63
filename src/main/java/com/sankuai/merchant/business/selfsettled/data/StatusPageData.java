package com.sankuai.merchant.business.selfsettled.data;

import android.support.annotation.Keep;

import java.util.List;

/**
 * How the self-settle status page looks for one step of the flow: its title, the status icon
 * (2 under review, 1 and 3 failed), the status name, which reasons to list (1 the store's, 2 the
 * qualification's, 0 none), the steps shown (1 the store row, 2 the qualification row) and the
 * buttons with the page each opens.
 */
@Keep
public class StatusPageData {
    private String title;
    private int statusIcon;
    private String statusName;
    private int statusInfoType;
    private List<Step> steps;
    private List<ButtonInfo> buttons;

    public String getTitle() {
        return title;
    }

    public int getStatusIcon() {
        return statusIcon;
    }

    public String getStatusName() {
        return statusName;
    }

    public int getStatusInfoType() {
        return statusInfoType;
    }

    public List<Step> getSteps() {
        return steps;
    }

    public List<ButtonInfo> getButtons() {
        return buttons;
    }

    /** One row of the flow: its text and its state (as MTStatusView shows it). */
    @Keep
    public static class Step {
        private String statusName;
        private int statusType;

        public String getStatusName() {
            return statusName;
        }

        public int getStatusType() {
            return statusType;
        }
    }

    /** A button: its text and the flow page it opens. */
    @Keep
    public static class ButtonInfo {
        private String buttonName;
        private String pagePath;

        public String getButtonName() {
            return buttonName;
        }

        public String getPagePath() {
            return pagePath;
        }
    }
}
