/*
 * Plain data holder for one guide entry; openGuide reads its type and action to choose which
 * settings screen to launch.
 */
package com.dianping.my.keepalive;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;

public class GuideItem {
	public static ChangeQuickRedirect changeQuickRedirect;
	static {
		PaladinLoader.register("bb0ddd9a24892d9de5a7b06278ab9490");
	}

	public String title;
	public String type;

	public String url;
	public String action;
	public boolean optimized = false;

}
