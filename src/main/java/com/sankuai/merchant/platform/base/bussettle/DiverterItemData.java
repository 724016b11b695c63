package com.sankuai.merchant.platform.base.bussettle;

/** One business line of the settle-in diverter: its name and the page that signs a shop up for it. */
public class DiverterItemData {

    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
