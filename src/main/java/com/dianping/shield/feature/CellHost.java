/*
 * Contract for a cell bound to a CellSource in one of three ways: whole, as a range given by start
 * and length, or as one section and CellType. It also takes an expose time and receives attach,
 * detach and reset events.
 */
package com.dianping.shield.feature;

import com.dianping.agentsdk.framework.CellSource;
import com.dianping.shield.entity.CellType;

public interface CellHost {

    void bindPageSource(CellSource cellSource);

    void bindPageSourceRange(CellSource cellSource, int sourceStart, int sourceLength);

    void bindCell(CellSource cellSource, int sectionPosition, CellType cellType);

    void setExposeTime(long exposeTime);

    void onAttach();

    void onDetach();

    void onReset();

}
