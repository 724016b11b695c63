package com.sankuai.xm.im.message.bean;

/**
 * File message.
 */
public class FileMessage extends MediaMessage {

    private String format;
    private String id;
    private String fileId;

    public FileMessage() {
        setMsgType(8);
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }
}
