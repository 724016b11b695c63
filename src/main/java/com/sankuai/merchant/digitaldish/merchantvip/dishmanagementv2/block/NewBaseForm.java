/*
 * Generic interface whose only member is FormState, an annotation the compiler discards after
 * checking.
 */
package com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.block;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface NewBaseForm<T> {

    @Retention(value = RetentionPolicy.SOURCE)
    @interface FormState {
    }
}
