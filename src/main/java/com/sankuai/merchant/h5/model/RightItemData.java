package com.sankuai.merchant.h5.model;

/**
 * The page's right title button: its type ("text_button" or "icon_button"), its content (the text
 * or the icon url), and the status sent back when it is tapped.
 */
public class RightItemData {
    private String type;
    private String content;
    private String status;

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
