/*
 * Response model with an integer status, message, type and code strings, and a nested FaceResult
 * payload.
 */
package com.meituan.passport.pojo.response;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.Map;

public class FaceCollectResult {
	public static ChangeQuickRedirect changeQuickRedirect;

	public int status;
	public String msg;
	public String type;
	public String code;
	public FaceResult data;

	static {
		PaladinLoader.register("");
	}

	/**
	 * Payload carrying an integer open status, a show flag and a content map whose keys and values
	 * are both strings.
	 */
	public static class FaceResult {
		public static ChangeQuickRedirect changeQuickRedirect;
		public int openStatus;
		public boolean show;
		public Map<String,String> content;
	}
}
