package com.meituan.doraemon.install;

import com.meituan.doraemon.install.bean.InstallInfo;

/**
 * Result of installing a mini-app package through MCInstallManager.
 */
public interface IInstallCallback {

    void onInstallSuccess(InstallInfo installInfo);

    void onInstallFail(int code, String msg);
}
