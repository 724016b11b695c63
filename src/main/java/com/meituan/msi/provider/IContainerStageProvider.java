/*
 * Supplies the current container stage as a string; StageDef is a source-only annotation.
 */
package com.meituan.msi.provider;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IContainerStageProvider {
    String getContainerStage();

    @Retention(RetentionPolicy.SOURCE)
    @interface StageDef {}

}
