/*
 * Static helpers that forward memory-cleanup calls to ys2, bound to the application context, and
 * swallow any exception so callers never see a failure.
 */
package com.google.zxing.client.android;

import android.content.Context;

import unnamed.ys2;

public final class AppMemCacheUtil {
	private AppMemCacheUtil(){}
	public static void clearCache(Context ctx) {
		try {
			ys2.j(ctx.getApplicationContext()).i();
		} catch (Exception e) {
		}

	}
	
	public static void onTirm(Context ctx) {
		try {
			ys2.j(ctx.getApplicationContext()).i();
		} catch (Exception e) {
		}
	}

	public static void onTrimMemory(int level, Context ctx) {
		try {
			ys2.j(ctx.getApplicationContext()).B(level);
		} catch (Exception e) {
		}
	}
}
