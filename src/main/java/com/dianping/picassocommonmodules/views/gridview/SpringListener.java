/*
 * Callback contract for spring-driven scrolling; each of the four methods receives the
 * SpringScroller it concerns.
 */
package com.dianping.picassocommonmodules.views.gridview;

public interface SpringListener {

    void onSpringUpdate(SpringScroller mSpringScroller);

    void onSpringAtRest(SpringScroller mSpringScroller);

    void onSpringActivate(SpringScroller mSpringScroller);

    void onSpringEndStateChange(SpringScroller mSpringScroller);

}
