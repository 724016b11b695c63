/*
 * Abstract hook whose subclasses supply a fingerprint string through requestfingerPrint.
 */
package com.meituan.android.yoda.plugins;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class FingerPrintPlugin {
	
	public static ChangeQuickRedirect changeQuickRedirect;
	public
	abstract  String requestfingerPrint();
}
