package com.meituan.fd.xiaodai.base.event;

import android.support.annotation.Keep;

/**
 * Posted on the EventBus when a verification screen is done: the web screen then loads url.
 */
@Keep
public class ResultEvent {
    public String url;
}
