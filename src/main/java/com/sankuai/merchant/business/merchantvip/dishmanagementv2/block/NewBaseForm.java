/*
 * Generic interface with no methods; it only nests FormState, a SOURCE-retention annotation that
 * is dropped when compiled.
 */
package com.sankuai.merchant.business.merchantvip.dishmanagementv2.block;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface NewBaseForm<T> {

    @Retention(RetentionPolicy.SOURCE)
    @interface FormState {
    }
}
