package com.sankuai.xm.im.message.bean;

/**
 * Message that quotes another message.
 */
public class QuoteMessage extends IMMessage {

    private String text;
    private String quotedMessage;
    private String selectedMessage;
    private String searchText;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getQuotedMessage() {
        return quotedMessage;
    }

    public void setQuotedMessage(String quotedMessage) {
        this.quotedMessage = quotedMessage;
    }

    public String getSelectedMessage() {
        return selectedMessage;
    }

    public void setSelectedMessage(String selectedMessage) {
        this.selectedMessage = selectedMessage;
    }

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }
}
