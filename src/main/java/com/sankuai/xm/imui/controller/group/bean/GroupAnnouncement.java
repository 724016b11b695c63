package com.sankuai.xm.imui.controller.group.bean;

/**
 * The announcement of a group: its id and text, who last edited it and when, and whether this
 * user has read it (read is 1 once read, else 0).
 */
public class GroupAnnouncement {

    private long gid;
    private int announcementId;
    private String content;
    private String editor;
    private long editorUid;
    private long editorTime;
    private short read;

    public long getGid() {
        return gid;
    }

    public void setGid(long gid) {
        this.gid = gid;
    }

    public int getAnnouncementId() {
        return announcementId;
    }

    public void setAnnouncementId(int announcementId) {
        this.announcementId = announcementId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getEditor() {
        return editor;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public long getEditorUid() {
        return editorUid;
    }

    public void setEditorUid(long editorUid) {
        this.editorUid = editorUid;
    }

    public long getEditorTime() {
        return editorTime;
    }

    public void setEditorTime(long editorTime) {
        this.editorTime = editorTime;
    }

    public boolean isRead() {
        return read == 1;
    }

    public void setRead(short read) {
        this.read = read;
    }
}
