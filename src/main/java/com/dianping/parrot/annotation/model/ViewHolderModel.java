/*
 * Mutable record tying an extraName to a view holder class name and its int send and receive
 * layout ids. It is created through the constructor or the equivalent build factory, then read or
 * changed through plain getters and setters.
 */
package com.dianping.parrot.annotation.model;

import com.meituan.android.paladin.a;

public class ViewHolderModel {
    static {
        a.c(7906595196417370352L);
    }

    public String extraName;

    /**
     * The layout ids are ints here, while DataInfo stores them as strings.
     */
    public int sendLayoutId;

    public int receiveLayoutId;

    public String viewHolderClass;

    /**
     * No value is checked, so 0, negative ids or null strings are stored unchanged.
     */
    public ViewHolderModel(String extraName, int sendLayoutId, int receiveLayoutId, String viewHolderClass) {
        this.extraName = extraName;
        this.sendLayoutId = sendLayoutId;
        this.receiveLayoutId = receiveLayoutId;
        this.viewHolderClass = viewHolderClass;
    }

    /**
     * The static factory only forwards its four arguments to the constructor.
     */
    public static ViewHolderModel build(String extraName, int sendLayoutId, int receiveLayoutId, String viewHolderClass) {
        return new ViewHolderModel(extraName, sendLayoutId, receiveLayoutId, viewHolderClass);
    }

    public String getExtraName() {
        return extraName;
    }

    public int getReceiveLayoutId() {
        return receiveLayoutId;
    }

    public int getSendLayoutId() {
        return sendLayoutId;
    }

    public String getViewHolderClass() {
        return viewHolderClass;
    }

    public void setExtraName(String extraName) {
        this.extraName = extraName;
    }

    public void setReceiveLayoutId(int receiveLayoutId) {
        this.receiveLayoutId = receiveLayoutId;
    }

    public void setSendLayoutId(int sendLayoutId) {
        this.sendLayoutId = sendLayoutId;
    }

    public void setViewHolderClass(String viewHolderClass) {
        this.viewHolderClass = viewHolderClass;
    }

    @Override
    public String toString() {
        // Only extraName is quoted. The ids print as numbers and viewHolderClass prints bare, or
        // as null when unset.
        return "ViewHolderModel{" +
                "extraName='" + extraName + '\'' +
                ", sendLayoutId=" + sendLayoutId +
                ", receiveLayoutId=" + receiveLayoutId +
                ", viewHolderClass=" + viewHolderClass +
                '}';
    }
}
