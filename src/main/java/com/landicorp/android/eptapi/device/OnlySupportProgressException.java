/*
 * Checked exception that the printer command methods throw when no print job's command buffer
 * exists; its package-private constructor keeps creation inside this package.
 */
package com.landicorp.android.eptapi.device;

/**
 * 接口调用条件不满足时，会抛出此异常。如打印操作时，需要注意，打印相关接口只能在打印任务执行期间调用。
 */
public class OnlySupportProgressException extends Exception {

	private static final long serialVersionUID = 3471773167918306495L;

	/**
	 * 创建一个新的OnlySupportProgressException错误异常实例
	 */
	OnlySupportProgressException() {
	}

}
