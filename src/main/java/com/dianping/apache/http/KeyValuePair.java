package com.dianping.apache.http;

/**
 * Key-value 接口
 */
public interface KeyValuePair {
	/**
	 * Key值
	 */
    public String getName();

    /**
     * Value值
     */
    public String getValue();
}
