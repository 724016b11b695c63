/*
 * Install result callback: an InstallInfo on success, a code and message on failure.
 */
package com.meituan.doraemon.sdk.install;

import com.meituan.doraemon.sdk.install.bean.InstallInfo;

public interface IInstallCallback {

    void onInstallSuccess(InstallInfo installInfo);

    void onInstallFail(int code, String msg);

}
