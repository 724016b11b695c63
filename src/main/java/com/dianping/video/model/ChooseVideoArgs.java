/*
 * Carries the options for choosing a video as plain fields with matching getters and setters: edit
 * and compress flags, a type string, minimum and maximum time lengths, a maximum size, a column
 * count and a scene token. It implements Serializable so the whole set can be passed as one value.
 * Nothing here validates the values, so minTimeLen can exceed maxTimeLen unless callers check.
 */
package com.dianping.video.model;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public final class ChooseVideoArgs implements Serializable{

    /**
     * Static fields are not written by default Java serialization, so only the instance fields
     * below travel with a serialized copy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-2238277759715883873L);
    }

    public boolean edit;

    public boolean compress;

    public String type;

    public int minTimeLen;

    public int maxTimeLen;

    public int maxSize;

    public int columns;

    public String sceneToken;

    public int getColumns() {
        return columns;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public int getMaxTimeLen() {
        return maxTimeLen;
    }

    public int getMinTimeLen() {
        return minTimeLen;
    }

    public String getType() {
        return type;
    }

    public boolean isCompress() {
        return compress;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public void setCompress(boolean compress) {
        this.compress = compress;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public void setMaxTimeLen(int maxTimeLen) {
        this.maxTimeLen = maxTimeLen;
    }

    public void setMinTimeLen(int minTimeLen) {
        this.minTimeLen = minTimeLen;
    }

    public void setType(String type) {
        this.type = type;
    }

	public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }

	public String getSceneToken() {
        return sceneToken;
    }
}
