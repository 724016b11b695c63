/*
 * Per-cell lookups keyed by section and cell index: expose scope, timestamp, position and
 * duration, plus a setter for an int exposure value.
 */
package unnamed;

import com.dianping.shield.entity.ExposeScope;

public interface ExposeProvider {


    ExposeScope findExposeScope(int sectionIndex, int cellIndex);

    long getTimestamp(int sectionIndex, int cellIndex);


    int getPosition(int sectionIndex, int cellIndex);


    long getDuration(int sectionIndex, int cellIndex);


    void setExposure(int sectionIndex, int cellIndex, int exposed);
}
