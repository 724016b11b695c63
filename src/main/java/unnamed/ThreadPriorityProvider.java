/*
 * Supplies a JarvisThreadPriority when asked; each implementation chooses the value.
 */
package unnamed;

import com.sankuai.android.jarvis.JarvisThreadPriority;

public interface ThreadPriorityProvider {

  JarvisThreadPriority getThreadPriority();
}
