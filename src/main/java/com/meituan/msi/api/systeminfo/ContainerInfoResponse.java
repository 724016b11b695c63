/*
 * Plain response holder for the container: env, container id, front-end and SDK versions, the MSI
 * SDK version, and whether the container is a debug build.
 */
package com.meituan.msi.api.systeminfo;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class ContainerInfoResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String env;

    public String containerId;

    public String containerFeVersion;

    public String containerSDKVersion;

    public String msiSDKVersion;

    public boolean containerIsDebug;

    static {
        Paladin.record(-1175101900939369832L);
    }
}
