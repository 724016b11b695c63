package com.sankuai.xm.im.message.bean;

/**
 * Message with a dynamic template.
 */
public class DynamicMessage extends IMMessage {

    private String title;
    private String appData;
    private String dxData;
    private String summary;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAppData() {
        return appData;
    }

    public void setAppData(String appData) {
        this.appData = appData;
    }

    public String getDxData() {
        return dxData;
    }

    public void setDxData(String dxData) {
        this.dxData = dxData;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
