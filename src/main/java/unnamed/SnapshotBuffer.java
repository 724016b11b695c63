package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Extra tags of a page load: each tag's value under names, and the activity it was given for
 * under activityRefs with the same key; only the tags of the page being reported are sent.
 */
public class SnapshotBuffer {
    public Map<String, String> names = new ConcurrentHashMap<>();
    public Map<String, WeakReference<Activity>> activityRefs = new ConcurrentHashMap<>();
}
