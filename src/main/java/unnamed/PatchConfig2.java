/*
 * Holds one static ChangeQuickRedirect field and runs a paladin call on class load.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public class PatchConfig2 {
	static {
		com.meituan.android.paladin.a.c(-6923483438151729574L);
	}
	public static ChangeQuickRedirect changeQuickRedirect;
}
