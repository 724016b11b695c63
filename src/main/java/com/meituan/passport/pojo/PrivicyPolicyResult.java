/*
 * Response model holding two integer statuses, one for the login page and one for the home page,
 * with a static hook that runs once at class load.
 */
package com.meituan.passport.pojo;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;

public class PrivicyPolicyResult {
	public static ChangeQuickRedirect changeQuickRedirect;

	public int loginPageStatus;
	public int homePageStatus;

	static {
		PaladinLoader.register("");
	}

}
