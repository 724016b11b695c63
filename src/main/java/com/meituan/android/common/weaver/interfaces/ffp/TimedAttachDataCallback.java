package com.meituan.android.common.weaver.interfaces.ffp;

/**
 * Like {@link AttachDataCallback}, but answers later: the data goes to the listener, which waits
 * for it up to {@link TimedAttachDataListener#getTimeoutMills()}.
 */
public interface TimedAttachDataCallback {

    void timedAttachData(FFPPageInfo ffpPageInfo, TimedAttachDataListener listener);
}
