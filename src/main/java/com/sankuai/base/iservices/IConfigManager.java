/*
 * Interface with no methods, holding only a nested source-retained CacheLevel annotation that has
 * no members.
 */
package com.sankuai.base.iservices;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IConfigManager {

    @Retention(RetentionPolicy.SOURCE)
    @interface CacheLevel {
    }

}
