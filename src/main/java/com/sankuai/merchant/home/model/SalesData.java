package com.sankuai.merchant.home.model;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * One figure of the home sales-data module: its name, the figure as text, the colour it is drawn
 * in (#RRGGBB, empty for the default) and the page a tap opens. error marks the "--" placeholders
 * the module shows when loading failed.
 */
@Keep
public class SalesData implements Serializable {
    private String name;
    private String number;
    private String color;
    private String redirectUrl;
    private boolean error;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }
}
