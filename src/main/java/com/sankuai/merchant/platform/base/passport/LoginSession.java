package com.sankuai.merchant.platform.base.passport;

import com.sankuai.meituan.merchant.data.BizAccData;

/**
 * A signed-in session as the older sign-in and sign-up screens hand it to the account store: the
 * account ({@link BizAccData}) and whether the server found its password weak.
 */
public class LoginSession extends BizAccData {

    private final boolean weakPassword;

    public LoginSession(String id, String token, String login, boolean master, String poiId, String poiName,
                        boolean weakPassword) {
        super(id, token, login, master, poiId, poiName);
        this.weakPassword = weakPassword;
    }

    public boolean isWeakPassword() {
        return weakPassword;
    }
}
