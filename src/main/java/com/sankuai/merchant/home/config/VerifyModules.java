/*
 * Lists the verification entries, each pairing a numeric key with an icon resource, a label string
 * resource, a jump URL and a list position. The URL starts as DEFAULT_URL and the position as -1
 * until setters change them; because enum constants are single shared instances, those changes are
 * seen by every user for the rest of the process. valueOfTab finds an entry by its current key.
 */
package com.sankuai.merchant.home.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.home.R;

public enum VerifyModules {
    INPUT_CODE(1, R.mipmap.home_verify_input, R.string.home_verify_input),
    QR_CODE(2, R.mipmap.home_verify_scan, R.string.home_verify_scan),
    HISTORY(3, R.mipmap.home_verify_receipt, R.string.home_verify_receipt),
    ORDER(4, R.mipmap.home_verify_order, R.string.home_verify_order);
    /**
     * Placeholder every constant starts with, so getJumpUrl returns null only after setJumpUrl is
     * given null.
     */
    public static final String DEFAULT_URL = "illegal_url";
    public static ChangeQuickRedirect changeQuickRedirect;
    private int key;
    private int resId;
    private int descId;
    private String jumpUrl;
    /** The list position this entry was last bound at. */
    private int position = -1;

    VerifyModules(int key, int resId, int desc) {
        this.key = key;
        this.resId = resId;
        this.descId = desc;
        this.jumpUrl = DEFAULT_URL;
    }

    public static VerifyModules valueOfTab(int tab) {
        if (PatchProxy.isSupport(new Object[]{tab}, null, changeQuickRedirect, true, 6232, new Class[]{Integer.TYPE}, VerifyModules.class)) {
            return (VerifyModules) PatchProxy.accessDispatch(new Object[]{tab}, null, changeQuickRedirect, true, 6232, new Class[]{Integer.TYPE}, VerifyModules.class);
        }
        VerifyModules[] modules = VerifyModules.values();
        // Linear scan over the constants; a key matching none, e.g. 5, gives null, and keys
        // changed through setKey are matched by their new value.
        for (VerifyModules t : modules) {
            if (t.getKey() == tab) {
                return t;
            }
        }
        return null;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getDescId() {
        return descId;
    }

    public void setDescId(int descId) {
        this.descId = descId;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
