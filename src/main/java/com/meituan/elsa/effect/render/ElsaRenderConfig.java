/*
 * Declares a static redirect hook field and, when the class loads, passes a fixed constant to b.a;
 * it has no other members.
 */
package com.meituan.elsa.effect.render;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 渲染相关配置
 */
public class ElsaRenderConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a(3691471418789704494L);
    }
}
