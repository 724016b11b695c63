/*
 * Declares Behavior, an empty annotation kept only at source level, nested inside a final holder
 * class.
 */
package com.meituan.epassport.plugins.callbacks;

import com.meituan.android.paladin.b;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class EpassportBehavior {
    static {
        b.a("659aa9aae1acfdb42c3b7169dd9a4276");
    }
  @Retention(RetentionPolicy.SOURCE)
    public @interface Behavior {
    }

}
