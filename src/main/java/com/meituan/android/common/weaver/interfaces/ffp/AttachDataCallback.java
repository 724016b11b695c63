package com.meituan.android.common.weaver.interfaces.ffp;

import android.support.annotation.NonNull;

import java.util.Map;

/**
 * Asked for data to attach to a first-screen (FFP) measurement when the page-load monitor reports
 * it; registered with {@code Weaver.getWeaver().registerListener(callback, AttachDataCallback.class)}.
 * Each method answers the entries to add, or null for none.
 */
public interface AttachDataCallback {

    Map<String, Object> attachTags(@NonNull FFPPageInfo pageInfo);

    Map<String, Object> attachBizDetails(@NonNull FFPPageInfo pageInfo);

    Map<String, Object> attachContainerDetails(@NonNull FFPPageInfo pageInfo);

    Map<String, Object> attachSdkDetails(@NonNull FFPPageInfo pageInfo);
}
