/*
 * Section-level counterpart of RowHost: it gives the header and footer SectionContainers and tells
 * whether each is visible at a section position.
 */
package com.dianping.shield.feature;

import com.dianping.agentsdk.pagecontainer.SectionContainer;

public interface SectionHost {
    SectionContainer getHeaderContainer();

    boolean isHeaderVisible(int sectionPosition);

    SectionContainer getFooterContainer();

    boolean isFooterVisible(int sectionPosition);

}
