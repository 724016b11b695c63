/*
 * Plain holder for a script to inject, its display label and a label id; PluginManager keeps these
 * in lists.
 */
package com.sankuai.titans.debug.adapter.plugin;

import com.meituan.android.paladin.a;

public class JsInjectEntity {

    static {
        a.c(-5043681216708810352L);
    }

    /**
     * 注入文本
     */
    public String script;

    /**
     * 注入JS展示标签
     */
    public String label;

    public String labelId;

}
