/*
 * Pairs an array of JavaCallback objects with an array of their names.
 */
package com.meituan.msc.jse.bridge;

import android.support.annotation.Keep;

/**
 * 给JS调用的Java函数，通过getFunctionNames获取函数的名称列表，类型是字符串数组，
 * 通过getFunctions类型是数组，注意两个数组长度一致，对应的下标一致
 */
public interface JavaFunctionsInterface {

    @Keep
    JavaCallback[] getFunctions();

    @Keep
    String[] getFunctionNames();
}
