/*
 * Plain JSON data holder grouping a channel string, the isDDD flag, a list of bundle names and a
 * list of MainSubBundleEntity main-and-sub bundle groups.
 */
package com.sankuai.meituan.ipredownload;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.android.turbo.annotations.JsonType;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
@JsonType
public class ResEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<String> bundleNameList;
    public String channel;
    public boolean isDDD;
    public List<MainSubBundleEntity> mainSubBundleEntityList;

    static {
        a.c(9167711337827686133L);
    }
}
