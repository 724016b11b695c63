package unnamed;

import java.util.concurrent.ThreadLocalRandom;

/**
 * Sampling of reports: a subject is in the sample with a chance of one in the rate.
 */
public final class SampleUtils {
    private SampleUtils() {
    }

    /** Whether subject is sampled at one in sampleRate; a rate of 0 or below samples none. */
    public static boolean hit(Object subject, int sampleRate) {
        if (subject == null || sampleRate <= 0) {
            return false;
        }
        return ThreadLocalRandom.current().nextInt(sampleRate) == 0;
    }
}
