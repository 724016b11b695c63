package com.meituan.msi.api.toast;

import com.meituan.msi.annotations.MsiSupport;

/**
 * The request of showToast: its text, icon (or image path), how long it shows (ms), whether touches under it
 * are blocked, and whether it is placed relative to the screen rather than the page.
 */
@MsiSupport
public class ToastApiParam {
    public String title;
    public String icon;
    public String image;
    public int duration = 1500;
    public boolean mask;
    public boolean relativeToScreen = false;
}
