/*
 * Declares a snapshot step and a feedback step taking one flag.
 */
package com.sankuai.xm.base.feedback;

public interface FeedbackService {
    public void snapshot();
    public void feedback(boolean isMayoOpen);
}
