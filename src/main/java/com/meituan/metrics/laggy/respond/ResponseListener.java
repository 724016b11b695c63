package com.meituan.metrics.laggy.respond;

import com.meituan.metrics.laggy.respond.model.ResponseInfo;

/**
 * Hears when pages of each tech stack (ResponseReporter.TechStackId) start and finish responding,
 * so the time the user waited can be measured.
 */
public abstract class ResponseListener {

    public abstract boolean isEnabled();

    /** A native page starts. */
    public abstract void startNative(String nativePage, int techStack);

    /** The page's response is awaited from timestamp (uptime ms) on; it times out later. */
    public abstract void scheduleTimeout(int techStack, long timestamp);

    /** The native page has responded; timestamp is when its wait began. */
    public abstract void finishNative(int techStack, long timestamp);

    /** The MRN bundle the page opened. */
    public abstract void reportMrnBundle(int techStack, ResponseInfo model);

    /** An MRN page's response is awaited from timestamp on. */
    public abstract void scheduleMrn(int techStack, long timestamp);

    /** The MRN page whose wait began at timestamp has responded. */
    public abstract void finishMrn(int techStack, long timestamp);

    /** A page described by the model (its tech stack, name and extras). */
    public abstract void reportWithModel(ResponseInfo model);
}
