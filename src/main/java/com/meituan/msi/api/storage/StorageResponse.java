/*
 * Response holder whose single payload field, data, is typed Object, so any value can be placed in
 * it.
 */
package com.meituan.msi.api.storage;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class StorageResponse {
	public static ChangeQuickRedirect changeQuickRedirect;
	public Object data;

	static {
		Paladin.record(3690413886863088384L);
	}
}
