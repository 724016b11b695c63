/*
 * Carries one chat message record with two text bodies, an editing flag, an index and a trace id.
 * It is a plain mutable holder with no validation or logic of its own.
 */
package com.dianping.parrot.kit.album.entity;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RobotMessageModel {

    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        a.c(656268782084835262L);
    }

    /**
     * traceId and originalIndex have no accessors, so callers read and write the public fields
     * directly.
     */
    public String contentMessage;
    public String traceId;
    public int originalIndex;
    // 发送的信息
    public String sendMessage;
    // 发送信息时是否在编辑
    public boolean isEdit;

    /**
     * sendMessage comes before contentMessage here, the reverse of the field order. Both are
     * Strings, so swapping the arguments still compiles.
     */
    public RobotMessageModel(String sendMessage, String contentMessage, boolean isEdit, int originalIndex, String traceId) {
        if (PatchProxy.isSupport(new Object[]{sendMessage, contentMessage, new Byte(isEdit ? (byte) 1 : (byte) 0), new Integer(originalIndex), traceId}, this, changeQuickRedirect, 3464273)) {
            PatchProxy.accessDispatch(new Object[]{sendMessage, contentMessage, new Byte(isEdit ? (byte) 1 : (byte) 0), new Integer(originalIndex), traceId}, this, changeQuickRedirect, 3464273);
            return;
        }
        this.sendMessage = sendMessage;
        this.contentMessage = contentMessage;
        this.isEdit = isEdit;
        this.originalIndex = originalIndex;
        this.traceId = traceId;
    }

    public String getContentMessage() {
        return contentMessage;
    }

    public String getSendMessage() {
        return sendMessage;
    }

    /**
     * Returns the same flag as the public field, which callers can also change through setEdit.
     */
    public boolean isEdit() {
        return isEdit;
    }

    public void setContentMessage(String contentMessage) {
        this.contentMessage = contentMessage;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public void setSendMessage(String sendMessage) {
        this.sendMessage = sendMessage;
    }

}
