package com.sankuai.merchant.selfsettled.data;

import android.support.annotation.Keep;

import java.util.List;

/**
 * The self-settle progress of the account: the overall, store (poi) and qualification statuses
 * with their reject reasons and a hint, and for the status page each part's step (processType),
 * its status (2 rejected), the tag and message to show and an optional button.
 */
@Keep
public class SettledStatus {
    private int bizAcctId;
    private int partnerId;
    private int status;
    private int qualificationStatus;
    private List<String> qualificationReasons;
    private String hint;
    private int poiStatus;
    private List<String> poiRejectReasons;
    private StatusInfo poiInfo;
    private StatusInfo qualificationInfo;

    public int getStatus() {
        return status;
    }

    public int getPoiStatus() {
        return poiStatus;
    }

    public int getQualificationStatus() {
        return qualificationStatus;
    }

    public List<String> getPoiRejectReasons() {
        return poiRejectReasons;
    }

    public List<String> getQualificationReasons() {
        return qualificationReasons;
    }

    public String getHint() {
        return hint;
    }

    public StatusInfo getPoiInfo() {
        return poiInfo;
    }

    public StatusInfo getQualificationInfo() {
        return qualificationInfo;
    }

    /** One part's state on the status page. */
    @Keep
    public static class StatusInfo {
        private int processType;
        private int status;
        private Hint hint;
        private ShowButton showButton;

        public int getProcessType() {
            return processType;
        }

        public int getStatus() {
            return status;
        }

        public Hint getHint() {
            return hint;
        }

        public ShowButton getShowButton() {
            return showButton;
        }
    }

    /** The tag (status name) and message of a part. */
    @Keep
    public static class Hint {
        private String statusName;
        private String message;

        public String getStatusName() {
            return statusName;
        }

        public String getMessage() {
            return message;
        }
    }

    /** The button of a part: shown or not, greyed or not, its text and the page it opens. */
    @Keep
    public static class ShowButton {
        private boolean show;
        private boolean gray;
        private String buttonName;
        private String buttonUrl;

        public boolean isShow() {
            return show;
        }

        public boolean isGray() {
            return gray;
        }

        public String getButtonName() {
            return buttonName;
        }

        public String getButtonUrl() {
            return buttonUrl;
        }
    }
}
