/*
 * Logging callback that accepts any number of message objects.
 */
package com.dianping.shield.dynamic.env;

public interface EnvCallback {
    void log(Object... msgs);
}
