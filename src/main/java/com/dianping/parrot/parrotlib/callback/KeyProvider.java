/*
 * Supplies a string key to callers through one method, getKey.
 */
package com.dianping.parrot.parrotlib.callback;

public interface KeyProvider {
    String getKey();
}
