/*
 * Turns three strings into one string.
 */
package com.dianping.gcoptimize;

public interface StringTransformer {
    String transform(String first, String second, String third);
}
