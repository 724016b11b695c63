/*
 * Carries a user's name, account id and list of ModuleItem entries as public mutable fields, which
 * the constructor sets together.
 */
package com.sankuai.merchant.business.debug.moduledata;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class UserAndModuleInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String accountId;
    public List<ModuleItem> modules;
    public String userName;

    static {
        b.a("7bfe5921282ab3543532b42f4de87290");
    }

    /**
     * Stores the list reference as given, so later changes the caller makes to that list show up
     * in modules.
     */
    public UserAndModuleInfo(String userName, String accountId, List<ModuleItem> modules) {
        this.userName = userName;
        this.accountId = accountId;
        this.modules = modules;
    }
}
