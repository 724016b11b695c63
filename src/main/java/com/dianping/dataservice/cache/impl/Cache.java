/*
 * Holds one cached row: its key, the stored bytes, the time and a header.
 */
package com.dianping.dataservice.cache.impl;

import com.meituan.robust.ChangeQuickRedirect;

public class Cache{
	public static ChangeQuickRedirect changeQuickRedirect;
	public long time;
	public String key;
	public String header;
	public byte[] data;

	public Cache(String key, byte[] data, long time, String header) {
		this.key = key;
		this.data = data;
		this.time = time;
		this.header = header;
	}
}
