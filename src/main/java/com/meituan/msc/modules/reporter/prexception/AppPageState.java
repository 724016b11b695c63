/*
 * Holds a State annotation with no members and source-only retention, used to label page-state
 * values.
 */
package com.meituan.msc.modules.reporter.prexception;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface AppPageState {

    @Retention(RetentionPolicy.SOURCE)
    @interface State {
    }
}
