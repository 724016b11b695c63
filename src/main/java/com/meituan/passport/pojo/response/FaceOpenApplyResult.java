/*
 * Response model with msg, type and code strings plus a RealData payload.
 */
package com.meituan.passport.pojo.response;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;

public class FaceOpenApplyResult {
	public static ChangeQuickRedirect changeQuickRedirect;

	public String msg;
	public String type;
	public String code;

	public RealData data;

	static {
		PaladinLoader.register("");
	}

	/**
	 * Payload whose jump URL, action and request code are all plain strings, including the request
	 * code.
	 */
	public static class RealData {
		public static ChangeQuickRedirect changeQuickRedirect;
		public  String jumpUrl;
		public  String action;
		public  String requestCode;
	}

}
