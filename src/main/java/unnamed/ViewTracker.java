/*
 * Counts the children of a ViewGroup that have a non-null FlattenedLayoutNode.getCachedIndex,
 * updated through the onViewAdded and onViewRemoved callbacks. Every add or remove also drops
 * cachedIndexes. The count reflects each view's cached-index status at the moment of the callback,
 * so adds and removes must be paired for the same view while that status is unchanged, or the
 * count drifts.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ViewTracker {
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    com.meituan.android.paladin.a.c(-6246680696633262148L);
  }


  /**
   * Number of tracked views with a cached index; no lower bound is enforced, so unmatched removes
   * drive it negative.
   */
  public int count;
  public ViewGroup parent;

  /**
   * Nothing in this class fills it; it is reset to null on every add or remove.
   */
  @Nullable
  public int[] cachedIndexes;

  public ViewTracker(ViewGroup viewGroup) {
    Object[] objArr = {viewGroup};
    ChangeQuickRedirect changeQuickRedirect = ViewTracker.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15791133)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15791133);
      return;
    }
    // Starts at zero whatever children the group already has; those are never counted unless
    // reported through onViewAdded.
    count = 0;
    this.parent = viewGroup;
  }

  public void onViewAdded(View view) {
    Object[] objArr = {view};
    ChangeQuickRedirect changeQuickRedirect = ViewTracker.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14866135)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14866135);
      return;
    }
    // Example: adding three views, two with a cached index, gives count 2; removing one of those
    // two gives 1.
    if (FlattenedLayoutNode.getCachedIndex(view) != null) {
      count++;
    }
    // Cleared even when the view had no cached index and count did not change.
    cachedIndexes = null;
  }

  public void onViewRemoved(View view) {
    Object[] objArr = {view};
    ChangeQuickRedirect changeQuickRedirect = ViewTracker.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6051812)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6051812);
      return;
    }
    if (FlattenedLayoutNode.getCachedIndex(view) != null) {
      count--;
    }
    cachedIndexes = null;
  }

  public boolean hasChildren() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = ViewTracker.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8936299)) {
      return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8936299))
          .booleanValue();
    }
    // Reflects only indexed children counted here, not the parent's total child count.
    return count > 0;
  }

}
