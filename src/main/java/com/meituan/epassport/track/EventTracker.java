package com.meituan.epassport.track;

import android.support.annotation.NonNull;

public interface EventTracker {

    /**
     * Handler some tracking event for the target identification.
     *
     * @param category text category for the tracking event.
     * @param action   text action for the tracking event.
     */
    void trackEvent(@NonNull String category, @NonNull String action);

    /**
     * Handler some tracking event for the target identification.
     *
     * @param category text category for the tracking event.
     * @param action   text action for the tracking event.
     * @param label    text label for the tracking event.
     */
    void trackEventWithLabel(@NonNull String category, @NonNull String action, @NonNull String label);

    /**
     * Handler click event tracking for the target identification.
     *
     * @param type  text part type for the click tracking event.
     * @param click text click for the click tracking event.
     */
    void trackClick(@NonNull String type, @NonNull String click);

    /**
     * Handler click event tracking for the dataSource identification.
     *
     * @param type   text part type for the click tracking event.
     * @param click  text click for the click tracking event.
     * @param source text data source follow for the click tracking event.
     */
    void trackClickWithLabel(@NonNull String type, @NonNull String click, @NonNull String source);
}
