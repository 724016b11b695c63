/*
 * FileProvider subclass whose only addition is a static initializer call.
 */
package com.sankuai.meituan.ditto.base.platform.download;

import android.support.v4.content.FileProvider;

public class DttFileProvider extends FileProvider {
    static {
        com.meituan.android.paladin.a.c(2600986330328228505L);
    }
}
