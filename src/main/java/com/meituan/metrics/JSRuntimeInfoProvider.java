/*
 * Source of JS runtime snapshots: getInfos delivers a list of JSRuntimeInfo through an
 * InfosCallback rather than a return value, and BizType is a source-only annotation.
 */
package com.meituan.metrics;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public interface JSRuntimeInfoProvider {
    @Retention(RetentionPolicy.SOURCE)
    @interface BizType {
    }

    void getInfos(InfosCallback callback);

    interface InfosCallback {
        void onInfos(List<JSRuntimeInfo> infos);
    }
}
