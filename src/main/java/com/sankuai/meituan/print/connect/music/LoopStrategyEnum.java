/*
 * Marker annotation for loop-strategy ints, with source retention, so compiled classes keep none
 * of it.
 */
package com.sankuai.meituan.print.connect.music;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LoopStrategyEnum {
}
