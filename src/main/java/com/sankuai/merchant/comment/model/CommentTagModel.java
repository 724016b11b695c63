package com.sankuai.merchant.comment.model;

import android.support.annotation.Keep;

/**
 * A filter tag of the comment list (such as "全部" or the unreplied ones) with the number of
 * comments under it.
 */
@Keep
public class CommentTagModel {
    public String tag;
    public int count;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
