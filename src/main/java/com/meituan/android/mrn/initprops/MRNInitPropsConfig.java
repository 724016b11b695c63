/*
 * Public-field data holder with no logic. @Keep tells the shrinker not to remove or rename the
 * class, so its field names stay as written.
 */
package com.meituan.android.mrn.initprops;

import android.support.annotation.Keep;

import com.google.gson.JsonObject;
import com.meituan.android.mrn.msi.MRNApiHookNode;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;
import java.util.Map;

@Keep
public class MRNInitPropsConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-207022127140551389L);
    }

    public JsonObject initProps; // 初始化Props
    public Map<String, MRNApiHookNode> hook; // 对于复杂初始化属性，通过msi api接口返回
    public List<String> components; // 页面包含组件，用于组件Msi api接口过滤
}
