/*
 * Login callback that reuses the success and failure methods of the logout callback without
 * changes.
 */
package com.meituan.doraemon.api.account;

public interface ILoginCallback extends ILogoutCallback {
}
