package com.meituan.android.common.weaver.interfaces.ffp;

/**
 * The start of a first-screen (FFP) measurement of a page.
 */
public class FFPStartEvent {
    public final String pageName;
    public final long startTime;
    /** Id that ties the start to the later log and report events of the same page. */
    public final String traceId;
    /** The technology the page is built with ("mrn", "msc", ...), or null. */
    public final String techStack;

    public FFPStartEvent(String pageName, long startTime, String traceId, String techStack) {
        this.pageName = pageName;
        this.startTime = startTime;
        this.traceId = traceId;
        this.techStack = techStack;
    }
}
