/*
 * Describes one top-bar entry by an int icon, a text content and an int color. The entry is filled
 * by one of two constructors and can then be changed through the setters.
 */
package com.sankuai.merchant.applet.data;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class AppletTopbarItem {

    public static ChangeQuickRedirect changeQuickRedirect;
    private int color;
    private String content;
    private int icon;

    /**
     * Sets all three fields. If a hot-fix patch handles this constructor, the early return skips
     * the assignments, so the fields keep their defaults unless the patch sets them.
     */
    public AppletTopbarItem(int icon, String content, int color) {
        if (PatchProxy.isSupport(new Object[]{new Integer(icon), content, new Integer(color)}, this, changeQuickRedirect, false, "3a57067584a7b8bb86a0634fa2c32450", 4611686018427387904L, new Class[]{Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(icon), content, new Integer(color)}, this, changeQuickRedirect, false, "3a57067584a7b8bb86a0634fa2c32450", new Class[]{Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.icon = icon;
        this.content = content;
        this.color = color;
    }

    /**
     * Takes color first, unlike the three-argument form where icon comes first. So new
     * AppletTopbarItem(5, "x") stores 5 as the color, and icon stays 0. Because both forms start
     * with an int, swapping them compiles silently.
     */
    public AppletTopbarItem(int color, String content) {
        if (PatchProxy.isSupport(new Object[]{new Integer(color), content}, this, changeQuickRedirect, false, "2c7e4a6c5e5dc28064772d75dda2b522", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(color), content}, this, changeQuickRedirect, false, "2c7e4a6c5e5dc28064772d75dda2b522", new Class[]{Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        this.color = color;
        this.content = content;
    }

    public int getColor() {
        return this.color;
    }

    public String getContent() {
        return this.content;
    }

    public int getIcon() {
        return this.icon;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
