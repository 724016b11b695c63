/*
 * Plain data holder with public fields for a name, a version, app and platform lists and a dynamic
 * app type. @Keep stops shrinking tools from removing or renaming these fields, so code that reads
 * them by name still finds them.
 */
package com.meituan.android.knb.common.pike;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class PikeMessage {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-2047590089281727859L);
    }

    @Keep
    public String name;
    @Keep
    public String version;
    @Keep
    public List<String> appList;
    @Keep
    public List<String> platformList;
    @Keep
    public String dynamicAppType;

}
