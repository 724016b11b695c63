package unnamed;

/**
 * Tells whether this run is sampled for the feedback of blocked (janky, slow) pages. Implemented
 * by the feedback module and found through the service loader under "feedback_block".
 */
public interface FeedbackBlockSampler {
    boolean isFeedbackBlockSample();
}
