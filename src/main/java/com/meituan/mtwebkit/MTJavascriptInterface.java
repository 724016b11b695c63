/*
 * Empty marker annotation with no elements; without @Retention it is not visible to runtime
 * reflection.
 */
package com.meituan.mtwebkit;

public @interface MTJavascriptInterface {
}
