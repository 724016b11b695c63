/*
 * Receives a feature result, passed as a single string.
 */
package com.dianping.portal.feature;

public interface FeatureCallback {

    public void onFeatureResult(String function);

}
