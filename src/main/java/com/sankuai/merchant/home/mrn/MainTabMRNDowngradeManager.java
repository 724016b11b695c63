/*
 * Interface holding only TabIndex, a parameter annotation kept in source and absent from compiled
 * classes.
 */
package com.sankuai.merchant.home.mrn;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public interface MainTabMRNDowngradeManager {
    @Target({ElementType.PARAMETER})
    @Retention(RetentionPolicy.SOURCE)
    @interface TabIndex {
    }
}
