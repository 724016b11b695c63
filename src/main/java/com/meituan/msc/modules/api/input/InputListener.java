/*
 * Single-method callback told of input through two int arguments.
 */
package com.meituan.msc.modules.api.input;

public interface InputListener {
    void onInput(int i, int i2);
}
