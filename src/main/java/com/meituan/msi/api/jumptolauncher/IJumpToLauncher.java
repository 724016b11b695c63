package com.meituan.msi.api.jumptolauncher;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;

import unnamed.MsiCallback;

/**
 * Extendable jumpToLauncher API: shows the phone's home screen. RouterApi supplies the default implementation.
 */
public interface IJumpToLauncher extends IMsiApi {

    @MsiApiMethod(name = "jumpToLauncher", isExtendable = true)
    void jumpToLauncher(MsiCallback msiContext);
}
