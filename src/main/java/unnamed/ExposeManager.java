/*
 * Tracks exposure state per Activity. A process-wide singleton keeps a set of ViewExposureTracker
 * objects, created on demand for each activity, and each tracker owns ExposureItem objects keyed
 * by label. Callers fetch or create an item through getExposeItem and change it at once, or
 * through the 300 ms delayed variants on the handler's thread. Only clearFinished removes trackers
 * here, dropping those whose activity is gone or finishing. The set and handler are shared by
 * every caller of getInstance and have no locking of their own.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class ExposeManager {

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully constructed manager
     * to other threads.
     */
    public static volatile ExposeManager instance;
    /**
     * Built with the no-argument Handler constructor, so it posts to the Looper of the thread that
     * first called getInstance; that thread needs a Looper or construction throws.
     */
    public Handler handler;
    /**
     * getEntity adds a tracker only when none matches the activity, but createExposeSet adds one
     * unconditionally, so the set can hold several trackers for one activity.
     */
    public Set<ViewExposureTracker> exposeEntities;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(5764710411682752082L);
    }

    public ExposeManager() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16313292)) {
            PatchProxy.accessDispatch(args, this, redirect, 16313292);
            return;
        }
        this.handler = new Handler();
        this.exposeEntities = new HashSet();
    }

    public static ExposeManager getInstance() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 12022914)) {
            return (ExposeManager) PatchProxy.accessDispatch(args, null, redirect, 12022914);
        }
        // The unlocked first check avoids the lock once the instance exists. The second check
        // inside the lock stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (ExposeManager.class) {
                if (instance == null) {
                    instance = new ExposeManager();
                }
            }
        }
        return instance;
    }

    /**
     * Registers a fresh tracker without looking for an existing one and returns that tracker's
     * item set, which callers add to directly.
     */
    public Set<ExposureItem> createExposeSet(Activity activity) {
        Object[] args = {activity};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12865086)) {
            return (Set) PatchProxy.accessDispatch(args, this, redirect, 12865086);
        }
        ViewExposureTracker entity = new ViewExposureTracker(activity);
        this.exposeEntities.add(entity);
        return entity.getExposureItems();
    }

    public void clearFinished() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5275396)) {
            PatchProxy.accessDispatch(args, this, redirect, 5275396);
            return;
        }
        if (!this.exposeEntities.isEmpty()) {
            Iterator<ViewExposureTracker> it = this.exposeEntities.iterator();
            while (it.hasNext()) {
                ViewExposureTracker next = it.next();
                // A tracker whose activity is null or finishing is removed through the iterator,
                // which avoids a ConcurrentModificationException during the loop.
                if (next.getActivity() == null || next.getActivity().isFinishing()) {
                    it.remove();
                }
            }
        }
        // Logs the remaining count even when nothing was removed.
        GALog.log("ExposeManager entity size: " + this.exposeEntities.size());
    }

    public ViewExposureTracker getEntity(Activity activity) {
        Object[] args = {activity};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2070304)) {
            return (ViewExposureTracker) PatchProxy.accessDispatch(args, this, redirect, 2070304);
        }
        // Linear search: the first tracker for which isSameActivity is true wins, and HashSet
        // gives no fixed order among several matches.
        for (ViewExposureTracker viewExposureTracker : this.exposeEntities) {
            if (viewExposureTracker.isSameActivity(activity)) {
                return viewExposureTracker;
            }
        }
        // When nothing matches, a tracker is created and registered, so this never returns null.
        ViewExposureTracker newEntity = new ViewExposureTracker(activity);
        this.exposeEntities.add(newEntity);
        return newEntity;
    }

    public ExposureItem getExposeItem(Activity activity, String label) {
        Object[] args = {activity, label};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11741060)) {
            return (ExposureItem) PatchProxy.accessDispatch(args, this, redirect, 11741060);
        }
        // Labels are compared with TextUtils.equals, which treats two nulls as equal, so a null
        // label also finds or creates a single item.
        ViewExposureTracker entity = getEntity(activity);
        Set<ExposureItem> exposureItems = entity.getExposureItems();
        ExposureItem exposureItem = null;
        if (exposureItems != null) {
            Iterator<ExposureItem> it = exposureItems.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                ExposureItem next = it.next();
                if (TextUtils.equals(label, next.getLabel())) {
                    exposureItem = next;
                    break;
                }
            }
            // A miss creates an item bound to this tracker and adds it to the tracker's set, so a
            // second call with the same label returns that same item.
            if (exposureItem == null) {
                ExposureItem newItem = new ExposureItem(entity);
                newItem.setLabel(label);
                exposureItems.add(newItem);
                return newItem;
            }
        } else {
            // When the tracker has no item set, a new tracker is registered through
            // createExposeSet and the item goes into its set, while the item itself is still built
            // with the tracker from getEntity.
            Set<ExposureItem> createdSet = createExposeSet(activity);
            ExposureItem createdItem = new ExposureItem(entity);
            createdItem.setLabel(label);
            createdSet.add(createdItem);
            return createdItem;
        }
        return exposureItem;
    }

    /**
     * Unlike getEntity, this returns null when no tracker matches and creates nothing.
     */
    public Set<ExposureItem> findExposeSet(Activity activity) {
        Object[] args = {activity};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13118493)) {
            return (Set) PatchProxy.accessDispatch(args, this, redirect, 13118493);
        }
        for (ViewExposureTracker viewExposureTracker : this.exposeEntities) {
            if (viewExposureTracker.isSameActivity(activity)) {
                return viewExposureTracker.getExposureItems();
            }
        }
        return null;
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        Object[] args = {runnable, new Long(delayMillis)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3849078)) {
            PatchProxy.accessDispatch(args, this, redirect, 3849078);
            return;
        }
        Handler handler2 = this.handler;
        // Skips the post when handler is null rather than failing.
        if (handler2 != null) {
            handler2.postDelayed(runnable, delayMillis);
        }
    }

    public void markExposed(Activity activity, String label) {
        Object[] args = {activity, label};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5757950)) {
            PatchProxy.accessDispatch(args, this, redirect, 5757950);
        } else if (activity != null && !activity.isFinishing() && !TextUtils.isEmpty(label)) {
            getExposeItem(activity, label).markFinished();
        }
    }

    public void setExposed(Activity activity, String label, boolean exposed) {
        Object[] args = {activity, label, new Byte(exposed ? (byte) 1 : 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16621287)) {
            PatchProxy.accessDispatch(args, this, redirect, 16621287);
        } else {
            // Has none of the guards in markExposed: an item is looked up or created for any
            // activity and label.
            getExposeItem(activity, label).setExposed(exposed);
        }
    }

    public void markExposedDelayed(final Activity activity, final String label) {
        Object[] args = {activity, label};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4630585)) {
            PatchProxy.accessDispatch(args, this, redirect, 4630585);
        } else {
            // The checks run when the runnable fires 300 ms later, so an activity that starts
            // finishing during the delay is skipped.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (activity != null && !activity.isFinishing() && !TextUtils.isEmpty(label)) {
                        ExposeManager.this.getExposeItem(activity, label).markVisible();
                    }
                }
            }, 300L);
        }
    }

    public void stopExposeDelayed(final Activity activity) {
        Object[] args = {activity};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14360924)) {
            PatchProxy.accessDispatch(args, this, redirect, 14360924);
        } else {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (activity != null && !activity.isFinishing()) {
                        // findExposeSet is used so that an activity without a tracker is left
                        // alone, instead of getting one created.
                        Set items = ExposeManager.this.findExposeSet(activity);
                        if (items != null) {
                            Iterator it = items.iterator();
                            while (it.hasNext()) {
                                ((ExposureItem) it.next()).markVisible();
                            }
                        }
                    }
                }
            }, 300L);
        }
    }
}
