/*
 * Holds one recognized text value together with a point; Point2 declares no fields besides its
 * static patch hook, so nothing inside a point is mapped onto this object.
 */
package com.sankuai.merchant.voucher.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class DigitResult {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(1753149353280688358L);
    }

    public Point2 point;
    public String text;

    public Point2 getPoint() {
        return point;
    }

    public void setPoint(Point2 point) {
        this.point = point;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public static class Point2 {
        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
