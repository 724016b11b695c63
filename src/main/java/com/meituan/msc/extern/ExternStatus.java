/*
 * Exposes a name and an enabled flag through two getters.
 */
package com.meituan.msc.extern;

public interface ExternStatus {

    boolean isEnabled();

    String getName();
}
