package com.meituan.android.uitool.biz.mark;

/**
 * One numbered mark on the page under review: where it sits, the remark typed for it, and whether
 * that remark has been confirmed.
 */
public class MarkItemModel {
    public int index;
    public float x;
    public float y;
    public String desc;
    public boolean isConfirm;

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
