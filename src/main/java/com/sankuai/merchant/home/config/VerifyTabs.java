/*
 * Lists the verification tabs of the home screen, pairing each numeric key with a drawable
 * resource for its icon and a string resource for its label. valueOfTab finds a tab by key with a
 * linear scan and returns null when no key matches.
 */
package com.sankuai.merchant.home.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.home.R;

public enum VerifyTabs {
    INPUT_CODE(1, R.drawable.home_verify_input_selector, R.string.home_verify_input),
    QR_CODE(2, R.drawable.home_verify_scan_selector, R.string.home_verify_scan),
    PAY_BILL(3, R.drawable.home_verify_pay_selector, R.string.home_verify_pay),
    TODO_ORDER(4, R.drawable.home_verify_todo_selector, R.string.home_verify_todo),
    TODO_QRCODE(5, R.drawable.home_verify_qrcode_selector, R.string.home_verify_qrcode),
    DEAL_MANAGE(6, R.drawable.home_verify_todo_selector, R.string.home_verify_deal),
    SMART_PAY(7, R.drawable.home_verify_smart_pay, R.string.home_smart_pay);

    public static ChangeQuickRedirect changeQuickRedirect;
    private int descId;
    private int key;
    private int resId;

    private VerifyTabs(int key, int resId, int descId) {
        this.key = key;
        this.resId = resId;
        this.descId = descId;
    }

    public int getKey() {
        return this.key;
    }

    /**
     * Every field has a setter on a shared constant, so a changed key alters valueOfTab results
     * for all callers.
     */
    public void setKey(int key) {
        this.key = key;
    }

    public int getResId() {
        return this.resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getDescId() {
        return this.descId;
    }

    public void setDescId(int descId) {
        this.descId = descId;
    }

    public static VerifyTabs valueOfTab(int tabId) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(tabId)}, null, changeQuickRedirect, true, 12487)) {
            return (VerifyTabs) PatchProxy.accessDispatch(new Object[]{new Integer(tabId)}, null, changeQuickRedirect, true, 12487);
        }
        // The first match wins, e.g. valueOfTab(3) returns PAY_BILL; keys such as 0 or 8 give
        // null, which callers have to handle.
        for (VerifyTabs tab : values()) {
            if (tab.getKey() == tabId) {
                return tab;
            }
        }
        return null;
    }
}
