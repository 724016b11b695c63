/*
 * Window and screen geometry as plain fields, plus a SafeArea and the _mt extra metrics. Unlike
 * WindowInfoChangeResponse, it carries screenTop, statusBarHeight and safeArea, but no top-level
 * orientation.
 */
package com.meituan.msi.api.systeminfo;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class WindowInfoResponse {
	public static ChangeQuickRedirect changeQuickRedirect;
	public int windowWidth;
	public int windowHeight;
	public int screenWidth;
	public int screenHeight;
	public int screenTop;
	public float pixelRatio;
	public int statusBarHeight;
	public SafeArea safeArea;
	public WindowInfoMtParam _mt;

	static {
		Paladin.record(-2822925066777146418L);
	}

}
