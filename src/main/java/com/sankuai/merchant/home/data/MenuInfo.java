/*
 * Groups menu state: a list of MenuGroup entries, a MerchantLevelInfo and two flags for showing
 * scan-code login and the wallet.
 */
package com.sankuai.merchant.home.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class MenuInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The setter stores the caller's list reference and the getter returns that same reference, so
     * changes made through either side are shared.
     */
    private List<MenuGroup> common;

    private MerchantLevelInfo level;

    /**
     * Both flags have only a getter in this class and stay false unless the field is written
     * directly.
     */
    private boolean showScanCodeLogin;

    private boolean showWallet;

    static {
        b.a("0acaa8c78724e2bd34f038b84ec2a274");
    }

    public boolean isShowWallet() {
        return showWallet;
    }

    public List<MenuGroup> getCommon() {
        return common;
    }

    public void setCommon(List<MenuGroup> common) {
        this.common = common;
    }

    public MerchantLevelInfo getLevel() {
        return level;
    }

    public void setLevel(MerchantLevelInfo level) {
        this.level = level;
    }

    public boolean isShowScanCodeLogin() {
        return showScanCodeLogin;
    }
}
