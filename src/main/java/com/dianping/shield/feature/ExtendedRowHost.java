/*
 * Extends RowHost with ItemContainer lookups by row position and by section position.
 */
package com.dianping.shield.feature;

import com.dianping.agentsdk.pagecontainer.ItemContainer;

public interface ExtendedRowHost extends RowHost {
    ItemContainer getRowContainer(int rowPosition);

    ItemContainer getSectionContainer(int sectionPosition);
}
