/*
 * Exposes a fingerprint and five utm-prefixed string values, each without arguments.
 */
package com.dianping.portal.feature;

public interface TrackingInfo {
    String fingerPrint();

    String utmSource();

    String utmMedium();

    String utmTerm();

    String utmContent();

    String utmCampaign();
}
