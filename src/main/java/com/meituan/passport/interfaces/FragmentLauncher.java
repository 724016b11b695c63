/*
 * Contract for launching a screen: check whether it is available, build its Intent, or start it
 * for a result from a Fragment.
 */
package com.meituan.passport.interfaces;

import android.content.Intent;
import android.support.v4.app.Fragment;

public interface FragmentLauncher {
	boolean isAvailable();

	Intent createIntent(String string);

	void startForResult(Fragment fragment, String str, int requestType, int city,
			Intent args);

}
