package com.dianping.utils;

/**
 * 可执行任务的接口
 */
public interface Task2 {

	/**
	 * 执行tasks
	 */
	public abstract void execute();

}
