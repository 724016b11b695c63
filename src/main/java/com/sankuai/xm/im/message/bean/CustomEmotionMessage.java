package com.sankuai.xm.im.message.bean;

/**
 * Custom emotion (a sticker of an emotion package).
 */
public class CustomEmotionMessage extends MediaMessage {

    private String packageId;
    private String packageName;
    private String id;
    private String stickerId;
    private String type;
    private String name;
    private String params;
    private int emotionFileType;

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStickerId() {
        return stickerId;
    }

    public void setStickerId(String stickerId) {
        this.stickerId = stickerId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public int getEmotionFileType() {
        return emotionFileType;
    }

    public void setEmotionFileType(int emotionFileType) {
        this.emotionFileType = emotionFileType;
    }
}
