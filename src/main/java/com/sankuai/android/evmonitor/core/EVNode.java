package com.sankuai.android.evmonitor.core;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

/**
 *  view 页面节点数据
 */
@Keep
public class EVNode {
    /**
     * When a Robust patch is installed, it is set here to route calls to patched code.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // view 的位置索引
    public int index;
    // view 的类型
    public String type;
    // view 所对应的类名
    public String className;
    // view 包含的数据
    public ViewContent content;
    // x 坐标
    public float x;
    // y 坐标
    public float y;
    // view 的宽度
    public float width;
    // view 的高度
    public float height;

    static {
        com.meituan.android.paladin.Paladin.record("ad59c6dcde3f2e1d9a592ac34289dbbc");
    }

    @Keep
    public static class ViewContent {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String imageUrl;
        public String data;
    }
}
