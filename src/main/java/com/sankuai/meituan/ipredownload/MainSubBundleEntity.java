/*
 * Plain JSON data holder pairing a main bundle name with a list of sub-bundle names and an int
 * needMain; ResEntity carries a list of these.
 */
package com.sankuai.meituan.ipredownload;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.android.turbo.annotations.JsonType;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
@JsonType
public class MainSubBundleEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String mainBundle;
    public int needMain;
    public List<String> subBundlesList;

    static {
        a.c(-5558466523092707403L);
    }
}
