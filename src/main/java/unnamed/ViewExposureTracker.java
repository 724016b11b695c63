/*
 * Tracks views for exposure reporting, grouped under string item ids, for one activity held
 * through a weak reference. The track methods find or create an ExposureItem by id and hand it the
 * view, while updateItemSize changes only existing items. Page info comes from the activity itself
 * when it implements GAPageInfoProvider, otherwise from a PageScreenInfo built on it. equals and
 * hashCode follow the referenced activity, so trackers for the same live activity behave as the
 * same key in a set or map.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

public class ViewExposureTracker {
	public static ChangeQuickRedirect changeQuickRedirect;

	static {
		com.meituan.android.paladin.a.c(6241936440369529156L);
	}

	/**
	 * Items are matched by getItemId with a linear scan rather than by set lookup, so finding an
	 * id costs one pass over all items.
	 */
	public Set<ExposureItem> exposureItems;

	/**
	 * Weak so the tracker does not keep the activity reachable; null when the tracker was built
	 * without a usable activity.
	 */
	public WeakReference<Activity> activityRef;
	public GAPageInfoProvider host;

	public ViewExposureTracker() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7746914)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7746914);
			return;
		}
		exposureItems = new HashSet<>();
	}

	/**
	 * A null or finishing activity leaves activityRef and host null, and only the empty item set
	 * is created.
	 */
	public ViewExposureTracker(Activity activity) {
		if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, 14969194)) {
			PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, 14969194);
			return;
		}
		exposureItems = new HashSet<>();
		if (activity == null || activity.isFinishing()) {
			return;
		}
		this.activityRef = new WeakReference<>(activity);
		if (activity instanceof GAPageInfoProvider) {
			this.host = (GAPageInfoProvider) activity;
		} else {
			this.host = new PageScreenInfo(activity);
		}
	}

	/**
	 * Returns the first item whose id matches under TextUtils.equals, so null matches null.
	 * Otherwise it makes a new item owned by this tracker and adds it to the set.
	 */
	private ExposureItem getOrCreateItem(String itemId) {
		if (PatchProxy.isSupport(new Object[]{itemId}, this, changeQuickRedirect, 1231303)) {
			return (ExposureItem) PatchProxy.accessDispatch(new Object[]{itemId}, this, changeQuickRedirect, 1231303);
		}
		ExposureItem item = null;
		for (ExposureItem exposureItem : exposureItems) {
			if (TextUtils.equals(exposureItem.getItemId(), itemId)) {
				item = exposureItem;
				break;
			}
		}

		if (item == null) {
			item = new ExposureItem(this);
			item.setItemId(itemId);
			exposureItems.add(item);
		}
		return item;
	}

	public void trackView(String itemId, View itemView) {
		if (PatchProxy.isSupport(new Object[]{itemId, itemView}, this, changeQuickRedirect, 10054667)) {
			PatchProxy.accessDispatch(new Object[]{itemId, itemView}, this, changeQuickRedirect, 10054667);
			return;
		}
		// Null or empty ids are ignored, and no item is created for them.
		if (TextUtils.isEmpty(itemId)) {
			return;
		}
		ExposureItem item = getOrCreateItem(itemId);
		item.addView(itemView);
	}

	public void trackViewAt(String itemId, View itemView, int pos) {
		if (PatchProxy.isSupport(new Object[]{itemId, itemView, Integer.valueOf(pos)}, this, changeQuickRedirect, 16341821)) {
			PatchProxy.accessDispatch(new Object[]{itemId, itemView, Integer.valueOf(pos)}, this, changeQuickRedirect, 16341821);
			return;
		}
		if (TextUtils.isEmpty(itemId)) {
			return;
		}
		ExposureItem item = getOrCreateItem(itemId);
		item.addViewAt(itemView, pos);
	}

	public void trackViewWithBounds(String itemId, View itemView, int top, int bottom, int height) {
		if (PatchProxy.isSupport(new Object[]{itemId, itemView, Integer.valueOf(top), Integer.valueOf(bottom), Integer.valueOf(height)}, this, changeQuickRedirect, 15945138)) {
			PatchProxy.accessDispatch(new Object[]{itemId, itemView, Integer.valueOf(top), Integer.valueOf(bottom), Integer.valueOf(height)}, this, changeQuickRedirect, 15945138);
			return;
		}
		if (TextUtils.isEmpty(itemId)) {
			return;
		}
		ExposureItem item = getOrCreateItem(itemId);
		item.addViewWithBounds(itemView, top, bottom, height);
	}

	/**
	 * Same as trackViewWithBounds with Integer.MAX_VALUE for top, bottom and height.
	 */
	public void trackItem(String itemId, View itemView) {
		if (PatchProxy.isSupport(new Object[]{itemId, itemView}, this, changeQuickRedirect, 1000418)) {
			PatchProxy.accessDispatch(new Object[]{itemId, itemView}, this, changeQuickRedirect, 1000418);
			return;
		}
		trackViewWithBounds(itemId, itemView, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	public void updateItemSize(String itemId, int height, int width) {
		if (PatchProxy.isSupport(new Object[]{itemId, Integer.valueOf(height), Integer.valueOf(width)}, this, changeQuickRedirect, 14769979)) {
			PatchProxy.accessDispatch(new Object[]{itemId, Integer.valueOf(height), Integer.valueOf(width)}, this, changeQuickRedirect, 14769979);
			return;
		}
		// Unknown ids are ignored rather than creating an item; note the argument order is height,
		// then width.
		if (TextUtils.isEmpty(itemId)) {
			return;
		}
		ExposureItem item = null;
		for (ExposureItem exposureItem : exposureItems) {
			if (TextUtils.equals(exposureItem.getItemId(), itemId)) {
				item = exposureItem;
				break;
			}
		}
		if (item != null) {
			item.updateSize(height, width);
		}

	}

	public Activity getActivity() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15844255)) {
			return (Activity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15844255);
		}
		// Null when no activity was given or it has been garbage collected.
		if (activityRef != null) {
			return activityRef.get();
		}
		return null;
	}

	public boolean isSameActivity(Activity compareActivity) {
		if (PatchProxy.isSupport(new Object[]{compareActivity}, this, changeQuickRedirect, 3013369)) {
			return (boolean) PatchProxy.accessDispatch(new Object[]{compareActivity}, this, changeQuickRedirect, 3013369);
		}
		// Compares by identity; false whenever either activity is null or already collected.
		return activityRef != null && activityRef.get() != null && compareActivity != null && activityRef.get() == compareActivity;
	}

	public Set<ExposureItem> getExposureItems() {
		return exposureItems;
	}

	public GAPageInfoProvider getHost() {
		return host;
	}

	@Override
	public int hashCode() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6492714)) {
			return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6492714);
		}
		// Returns 0 for trackers with no activity. A collected activity falls back to the identity
		// hash, and a live one gives the activity's hash so that it agrees with equals.
		if (activityRef == null) {
			return 0;
		}
		if (activityRef.get() == null) {
			return super.hashCode();
		}
		// Reads the reference again, so a collection between the two get calls still lands on the
		// identity hash.
		Activity activity = activityRef.get();
		if (activity != null) {
			return activity.hashCode();
		}
		return super.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, 15043003)) {
			return (boolean) PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, 15043003);
		}
		if (!(obj instanceof ViewExposureTracker)) {
			return false;
		}
		ViewExposureTracker exposureTracker = (ViewExposureTracker) obj;
		// Two trackers sharing the same reference object count as equal, including when both are
		// null.
		if (exposureTracker.activityRef == this.activityRef) {
			return true;
		}
		// a tracker created without an activity has no reference
		if (exposureTracker.activityRef == null || this.activityRef == null) {
			return false;
		}
		// Otherwise they are equal only when both references still resolve to the very same
		// activity instance.
		if (exposureTracker.activityRef.get() != null && this.activityRef.get() != null &&
				exposureTracker.activityRef.get() == this.activityRef.get()) {
			return true;
		}
		return false;
	}
}
