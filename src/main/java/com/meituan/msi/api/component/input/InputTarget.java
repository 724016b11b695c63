package com.meituan.msi.api.component.input;

/**
 * 文本输入interface。
 */
public interface InputTarget {

}
