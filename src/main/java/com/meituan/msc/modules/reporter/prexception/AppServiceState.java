/*
 * Holds a State annotation with no members and source-only retention, used to label service-state
 * values.
 */
package com.meituan.msc.modules.reporter.prexception;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface AppServiceState {

    @Retention(RetentionPolicy.SOURCE)
    @interface State {
    }
}
