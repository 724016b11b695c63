/*
 * Declares no members; its only code is a static initializer, run once at class load.
 */
package com.meituan.phoenix.core;

public class CoreResources {

    static {
        com.meituan.android.paladin.b.a("147427151f2a2e1dbf3f8ee2654179d6");
    }
}
