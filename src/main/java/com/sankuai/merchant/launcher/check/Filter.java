package com.sankuai.merchant.launcher.check;

/**
 * 过滤器
 *
 * @param <T>
 */
public interface Filter<T> {

	/**
	 * 用于判断元素是否符合过滤条件
	 *
	 * @param entity 等待过滤的条件
	 * @return 返回true表示可以通过，否则过滤掉
	 */
	boolean accept(T entity);
}
