/*
 * Contract for components that accept a CacheStateListener through a setter.
 */
package unnamed;

import com.meituan.msc.mmpviews.list.msclist.CacheStateListener;

public interface CacheStateAware {

    public void setCacheStateListener(CacheStateListener listener);
}
