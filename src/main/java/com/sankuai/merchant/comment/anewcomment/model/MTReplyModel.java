/*
 * Holds a reply's text and time as plain strings, both null until set; @Keep stops code shrinking
 * from removing or renaming the class.
 */
package com.sankuai.merchant.comment.anewcomment.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class MTReplyModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String bizreply;

    public String getBizreply() {
        return bizreply;
    }

    public void setBizreply(String bizreply) {
        this.bizreply = bizreply;
    }

    public String getReplytime() {
        return replytime;
    }

    public void setReplytime(String replytime) {
        this.replytime = replytime;
    }

    private String replytime;//回复时间

}
