/*
 * Holds five public strings describing a message type: its send and receive layout ids, a class
 * name and a link name. The constructor sets them and toString prints them.
 */
package com.dianping.parrot.annotation.model;

import com.meituan.android.paladin.a;

public class DataInfo {

    static {
        a.c(7435717164875148086L);
    }

    public String type;

    public String sendLayoutId;

    public String receiveLayoutId;

    public String className;

    public String linkName;

    public DataInfo(String type, String sendLayoutId, String receiveLayoutId, String className, String linkName) {
        this.type = type;
        this.sendLayoutId = sendLayoutId;
        this.receiveLayoutId = receiveLayoutId;
        this.className = className;
        this.linkName = linkName;
    }

    @Override
    public String toString() {
        // Only type, className and linkName are wrapped in single quotes. The layout ids print
        // without quotes, and null fields print as null.
        return "DataInfo{" +
                "type='" + type + '\'' +
                ", sendLayoutId=" + sendLayoutId +
                ", receiveLayoutId=" + receiveLayoutId +
                ", className='" + className + '\'' +
                ", linkName='" + linkName + '\'' +
                '}';
    }
}
