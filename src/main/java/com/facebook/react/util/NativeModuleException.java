/*
 * Unchecked exception that takes a given name as its message, together with the underlying cause.
 */
package com.facebook.react.util;

import com.meituan.android.paladin.b;

public class NativeModuleException extends RuntimeException {
    static {
        b.a("1a3d25c7b9c981b1ef74612e0f5c185a");
    }

    public NativeModuleException(String name, Throwable cause) {
        super(name, cause);
    }
}
