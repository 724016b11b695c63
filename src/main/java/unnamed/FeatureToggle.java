/*
 * Contract for switching a feature on or off by name.
 */
package unnamed;

public interface FeatureToggle {
    void enable(String featureName);

    void disable(String favoriteChallengeName);
}
