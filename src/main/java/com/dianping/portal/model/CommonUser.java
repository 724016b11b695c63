/*
 * Plain data holder for a user's token, username, email, avatar and mobile strings, read and
 * written directly through public fields.
 */
package com.dianping.portal.model;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

public class CommonUser {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String token;
    public String username;
    public String email;
    public String avatar;
    public String mobile;

    static {
        Paladin.record(-8212337588507045615L);
    }
}
