/*
 * Describes one top bar entry as an icon, a text and a color. The two constructors fill these, and
 * plain getters and setters read and change them afterwards.
 */
package com.sankuai.merchant.applet.sdk.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class AppletTopbarItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int icon;
    private String content;
    private int color;

    /**
     * Takes color first, unlike the three-argument form, and leaves icon at 0, so getIcon returns
     * 0 for items built this way.
     */
    public AppletTopbarItem(int color, String text) {
        Object[] os = new Object[]{Integer.valueOf(color), text};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When PatchProxy supports this constructor, the call is dispatched and the return skips
        // the field assignments, leaving every field at its default.
        if (PatchProxy.isSupport(os, this, redirect, false, "6f5f0ff3e7ceddb71f3c7d2e2456f163", 4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, redirect, false, "6f5f0ff3e7ceddb71f3c7d2e2456f163");
            return;
        }
        this.color = color;
        this.content = text;
    }

    /**
     * Takes icon, then text, then color; swapping the two int arguments still compiles, so check
     * the order at call sites.
     */
    public AppletTopbarItem(int icon, String text, int color) {
        Object[] os = new Object[]{Integer.valueOf(icon), text, Integer.valueOf(color)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, redirect, false, "21dd696065cd5fb25c07020d8e45b422", 4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, redirect, false, "21dd696065cd5fb25c07020d8e45b422");
            return;
        }
        this.icon = icon;
        this.content = text;
        this.color = color;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
