package com.sankuai.xm.im.message.bean;

/**
 * Plain text message.
 */
public class TextMessage extends IMMessage {

    private String text;
    private boolean bold;
    private String fontName;
    private int fontSize;
    private int cipherType;
    private int overwriteFlag;

    public TextMessage() {
        setMsgType(1);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public int getCipherType() {
        return cipherType;
    }

    public void setCipherType(int cipherType) {
        this.cipherType = cipherType;
    }

    public int getOverwriteFlag() {
        return overwriteFlag;
    }

    public void setOverwriteFlag(int overwriteFlag) {
        this.overwriteFlag = overwriteFlag;
    }

    @Override
    public org.json.JSONObject toServerJson() throws org.json.JSONException {
        org.json.JSONObject object = super.toServerJson();
        object.put("text", text);
        return object;
    }
}
