/*
 * Contract for a component that sets itself up from the Application.
 */
package com.sankuai.merchant.launcher.base;

import android.app.Application;

/**
 * 初始化器
 */
public interface Initializer {
	void initialize(Application application);

}
