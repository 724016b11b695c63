package com.meituan.msi.api.appstatus;

import com.meituan.msi.annotations.MsiSupport;

/**
 * The onAppStatusChange event: whether the app went to the foreground or the background.
 */
@MsiSupport
public class AppStatus {
    public int appStatus;
}
