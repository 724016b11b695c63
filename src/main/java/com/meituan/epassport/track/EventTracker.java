package com.meituan.epassport.track;

import android.support.annotation.NonNull;

import com.meituan.android.common.statistics.Statistics;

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

    /**
     * Click of a control on a passport screen, written to the statistics channel; dropped while
     * Statistics is not initialized.
     */
    static void onClick(String pageInfoKey, String cid, String bid) {
        if (Statistics.isInitialized()) {
            Statistics.getChannel().writeModelClick(pageInfoKey, bid, null, cid);
        }
    }

    /**
     * An event of a passport flow (such as a finished password reset), recorded as a click of bid.
     */
    static void trackEvent(String pageInfoKey, String cid, String bid) {
        onClick(pageInfoKey, cid, bid);
    }

    static void trackPageEnter(String pageInfoKey, String cid) {
        if (Statistics.isInitialized()) {
            Statistics.getChannel().writePageView(pageInfoKey, cid, null);
        }
    }

    static void trackPageExit(String pageInfoKey, String cid) {
        if (Statistics.isInitialized()) {
            Statistics.getChannel().writePageDisappear(pageInfoKey, cid);
        }
    }

    static void trackPageStart(String pageInfoKey, String cid) {
        trackPageEnter(pageInfoKey, cid);
    }

    static void trackPageStop(String pageInfoKey, String cid) {
        trackPageExit(pageInfoKey, cid);
    }

    /**
     * A passport screen was created, recorded as a view of the page itself; its showing and
     * hiding go through trackPageStart and trackPageStop.
     */
    static void trackPageCreate(String cid) {
        if (Statistics.isInitialized()) {
            Statistics.getChannel().writeModelView(cid, cid, null, cid);
        }
    }
}
