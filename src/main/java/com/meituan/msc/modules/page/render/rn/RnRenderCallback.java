/*
 * Render callback that takes any number of untyped arguments.
 */
package com.meituan.msc.modules.page.render.rn;

public interface RnRenderCallback {
    void dispatch(Object... objArr);
}
