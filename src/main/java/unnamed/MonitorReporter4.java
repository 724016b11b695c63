/*
 * Sends page-view records to the monitor service obtained from NVLinker. reportPv sends one record
 * for a path, and reportSizeMap sends one record per map entry under "logan/v2/size". Both return
 * without sending anything when NVLinker has no monitor service.
 */
package unnamed;

import android.support.annotation.VisibleForTesting;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import dianping.com.nvlinker.NVLinker;
import dianping.com.nvlinker.stub.IMonitorService;

import java.util.Map;
import java.util.Set;

@VisibleForTesting
public class MonitorReporter4 {
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    com.meituan.android.paladin.a.c(-2506986099577834929L);
  }

  @VisibleForTesting
  public static void reportPv(String path, int second, int entry) {
    if (PatchProxy.isSupport(new Object[]{path, Integer.valueOf(second), Integer.valueOf(entry)}, null, changeQuickRedirect, 9515243)) {
      PatchProxy.accessDispatch(new Object[]{path, Integer.valueOf(second), Integer.valueOf(entry)}, null, changeQuickRedirect, 9515243);
      return;
    }
    IMonitorService baseService = NVLinker.getMonitor();
    if (baseService == null) {
      return;
    }
    // entry and second fill the fifth and sixth pv4 slots; every other numeric slot is 0, and the
    // final argument is 100.
    baseService.pv4(0L, path, 0, 0, entry, second, 0, 0, "", "", 100);
  }

  @VisibleForTesting
  public static void reportSizeMap(Map<Integer, Integer> sizeMap) {
    if (PatchProxy.isSupport(new Object[]{sizeMap}, null, changeQuickRedirect, 8949249)) {
      PatchProxy.accessDispatch(new Object[]{sizeMap}, null, changeQuickRedirect, 8949249);
      return;
    }
    IMonitorService baseService = NVLinker.getMonitor();
    if (baseService == null || sizeMap == null) {
      return;
    }
    Set<Map.Entry<Integer, Integer>> entrySet = sizeMap.entrySet();
    for (Map.Entry<Integer, Integer> stringIntegerEntry : entrySet) {
      Integer size = stringIntegerEntry.getKey();
      Integer count = stringIntegerEntry.getValue();
      // Entries with a null key or null value are skipped. For example, {1024=3, 2048=null}
      // produces a single record carrying 1024 and 3.
      if (size == null || count == null) {
        continue;
      }
      // size goes into the slot where reportPv puts entry, and count goes into the eighth slot.
      baseService.pv4(0L, "logan/v2/size", 0, 0, size, 0, 0, count, "", "", 100);
    }
  }
}
