package unnamed;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Counts the shadow nodes made in the process; render reports take the growth of the count over a page.
 */
public final class ShadowNodeStats {
    public static final AtomicLong createdCount = new AtomicLong();

    private ShadowNodeStats() {
    }
}
