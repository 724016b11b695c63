/*
 * Clickable link span that carries a click tag alongside its URL. A click opens the URL through
 * URLSpan's default handling when the URL is not empty. It then passes the URL and tag to the
 * clicked view if that view implements ClickListener. Drawing applies a fixed link color (RGB 51,
 * 136, 187) and an underline, unless keepColor or keepUnderline says to leave the paint's own
 * values.
 */
package com.dianping.richtext;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.View;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.ClickListener;

public class LinkActionSpan extends URLSpan {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String clickTag;
    public boolean keepColor;
    public boolean keepUnderline;

    static {
        a.c(-5178514574484997202L);
    }

    /**
     * This form always restyles both color and underline.
     */
    public LinkActionSpan(String str, String str2) {
        super(str);
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11189493)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11189493);
            return;
        }
        this.clickTag = str2;
        this.keepColor = false;
        this.keepUnderline = false;
    }

    public LinkActionSpan(String str, String str2, boolean z, boolean z2) {
        super(str);
        Object[] objArr = {str, str2, new Byte(z ? (byte) 1 : 0), new Byte(z2 ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8602766)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8602766);
            return;
        }
        this.clickTag = str2;
        this.keepColor = z;
        this.keepUnderline = z2;
    }

    @Override
    public void onClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12875578)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12875578);
            return;
        }
        // URLSpan's default handler starts a view intent for the URL, so it runs only when there
        // is one. The ClickListener callback below runs for empty URLs as well.
        if (!TextUtils.isEmpty(getURL())) {
            super.onClick(view);
        }
        if (view instanceof ClickListener) {
            ((ClickListener) view).onClick(getURL(), this.clickTag);
        }
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        Object[] objArr = {textPaint};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 959769)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 959769);
            return;
        }
        // super is not called, so the link color and underline come only from these branches. With
        // keepUnderline set, the paint keeps whatever underline setting it already had.
        if (!this.keepColor) {
            textPaint.setColor(Color.argb(255, 51, 136, 187));
        }
        if (!this.keepUnderline) {
            textPaint.setUnderlineText(true);
        }
    }
}
