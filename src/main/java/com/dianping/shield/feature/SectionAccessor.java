/*
 * Gives the SectionContainer and tells whether a section position is visible.
 */
package com.dianping.shield.feature;

import com.dianping.agentsdk.pagecontainer.SectionContainer;

public interface SectionAccessor {
    SectionContainer getSectionContainer();

    boolean isSectionVisible(int sectionPosition);
}
