package com.dianping.bizcomponent.mrn.mrnmediaview;

/**
 * The events the media view sends to JS, each under the name JS registers for it.
 */
public enum MRNMediaEventType {
    STATE_DIDCHANGE("onStateDidChange"),
    STATE_CLICK("onClick"),
    STATE_PLAYBTN_DIDTAPPED("onPlayBtnDidTapped"),
    STATE_MUTEBTN_DIDTAPPED("onMuteBtnDidTapped"),
    STATE_CONTROLBAR_DIDSHOW("onControlBarDidShow"),
    STATE_PREVIEW_CALLBACK("onPreviewCallback");

    private final String jsEventName;

    MRNMediaEventType(String jsEventName) {
        this.jsEventName = jsEventName;
    }

    public String getJSEventName() {
        return jsEventName;
    }
}
