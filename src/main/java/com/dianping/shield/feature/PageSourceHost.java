/*
 * Exposes the PageContainer and tells whether the page is visible at a y position.
 */
package com.dianping.shield.feature;

import com.dianping.agentsdk.pagecontainer.PageContainer;

public interface PageSourceHost {

    boolean isPageVisible(int y);

    PageContainer getPageContainer();

}
