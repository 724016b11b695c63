/*
 * Looks up an argument by key, typed as whatever the caller's target type is.
 */
package com.meituan.passport.base.argument;

public interface ArgumentProvider {
    <T> T getArgument(String key);
}
