/*
 * Exposure callback plus the durations, count limit and scope an item reports.
 */
package unnamed;

import com.dianping.shield.entity.ExposeScope;

/**
 * 曝光项
 *
 */

public interface ExposableItem {

    void onExposed(int exposeCount);

    long stayDuration();

    int maxExposeCount();

    long exposeDuration();

     ExposeScope getExposeScope();

}
