package com.dianping.picassocontroller.widget;

/**
 * A pull-to-refresh indicator: turned by the pull (a fraction of the refresh height, 1 = one full
 * turn), spinning while the refresh runs, and asked on success how long its success animation
 * lasts (in ms; 0 for none) before the header collapses.
 */
public interface IPullable {
    void setProgressRotation(float rotation);

    void startAnimation();

    void stopAnimation();

    int successAnimation();
}
