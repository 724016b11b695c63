/*
 * An item that reports its display label and whether it is enabled.
 */
package com.meituan.mmp.main;

public interface ConfigItem {
    boolean isEnabled();

    String getLabel();
}
