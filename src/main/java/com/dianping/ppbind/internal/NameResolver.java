/*
 * Maps an identifier string to a resolved name string.
 */
package com.dianping.ppbind.internal;

public interface NameResolver {
    String resolveName(String identifier);
}
