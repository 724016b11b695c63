/*
 * An empty marker interface with no methods to implement.
 */
package com.meituan.passport;

public interface PassportTag {
}
