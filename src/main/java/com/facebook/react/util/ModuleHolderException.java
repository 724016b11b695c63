/*
 * Unchecked exception that only wraps a cause; its message comes from that cause.
 */
package com.facebook.react.util;

import com.meituan.android.paladin.b;

public class ModuleHolderException extends RuntimeException {
    static {
        b.a("863f27f998e6bd1007b34ba7c526a354");
    }

    public ModuleHolderException(Throwable cause) {
        super(cause);
    }
}
