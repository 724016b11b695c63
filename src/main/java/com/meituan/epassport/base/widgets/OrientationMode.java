/*
 * Declares an annotation type with no members and no retention or target given.
 */
package com.meituan.epassport.base.widgets;

public @interface OrientationMode {
}
