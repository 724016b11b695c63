/*
 * Gives the header and footer RowContainers, and tells whether each is visible at a row position.
 */
package com.dianping.shield.feature;

import com.dianping.agentsdk.pagecontainer.RowContainer;

public interface RowHost {
    RowContainer getHeaderContainer();

    boolean isHeaderVisible(int rowPosition);

    RowContainer getFooterContainer();

    boolean isFooterVisible(int rowPosition);
}
