/*
 * Represents a named task with a tag and Bundle extras, stamped with its creation time so that
 * sorted collections of tasks put the oldest first.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PendingTask implements Comparable<PendingTask> {
  public static ChangeQuickRedirect changeQuickRedirect;

  public String tag;
  public String name;
  public Bundle extras;
  public long timestamp;
  static {
    com.meituan.android.paladin.a.c(2186434129738987159L);
  }

  public PendingTask(String name, Bundle extras, String tag) {
    Object[] objArr = {name, extras, tag};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7921317)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7921317);
      return;
    }
    this.name = name;
    this.extras = extras;
    this.tag = tag;
    // Wall-clock time in milliseconds at construction; compareTo relies on it alone.
    this.timestamp = System.currentTimeMillis();
  }

  /**
   * Orders by timestamp only, ascending; two tasks created in the same millisecond compare as 0
   * even when name, tag or extras differ, so a sorted set would keep just one of them.
   */
  @Override
  public int compareTo(@NonNull PendingTask o) {
    Object[] objArr = {o};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5001668)
        ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5001668)).intValue()
        : Long.compare(this.timestamp, o.timestamp);
  }
}
