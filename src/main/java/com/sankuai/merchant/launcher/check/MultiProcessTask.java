/*
 * Contract the multi-process checker reads: an enabled flag and extra dependency names.
 */
package com.sankuai.merchant.launcher.check;

import java.util.List;

/**
 * 用于多进程 任务检测
 */
public interface MultiProcessTask {

	boolean isMultiProcessEnabled();

	List<String> getDependencyNames();

}
