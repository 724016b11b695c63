/*
 * Folder names for installs: MCPackages holds <appKey>.zip install packages, whether downloaded or
 * in assets, and MCAPPs holds their unpacked contents.
 */
package com.meituan.doraemon.sdk.install;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

public final class InstallConst {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final static String INSTALL_PACKAGE_FOLDER = "MCPackages";
    public final static String CODE_PACKAGE_FOLDER = "MCAPPs";

    static {
        Paladin.record(-3022645859563569404L);
    }

}
