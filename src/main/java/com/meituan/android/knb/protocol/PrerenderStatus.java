package com.meituan.android.knb.protocol;

/** The state of a prerendered page. */
public enum PrerenderStatus {
    /** Nothing is prerendered for the url. */
    NO_PRERENDER,
    /** Prerendering is under way. */
    WAITING,
    /** The page is prerendered and ready. */
    SUCCESS,
    /** Prerendering failed. */
    FAILED,
    /** The prerendered page is being shown. */
    ACTIVE,
    /** The prerendered page was shown and is spent. */
    USED
}
