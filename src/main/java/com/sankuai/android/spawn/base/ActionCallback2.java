/*
 * Declares a single callback with no arguments and no result, run through perform.
 */
package com.sankuai.android.spawn.base;

public interface ActionCallback2 {
    public void perform();
}
