/*
 * Handles storage-cleaning callbacks from CIPSBusinessCleaner. Of the four overrides, only
 * onStorageExceed acts, by reporting through MRNResReporter; the other three are empty.
 */
package com.meituan.android.mrn.monitor;

import com.meituan.android.cipstorage.CIPSBusinessCleaner;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MRNCIPSBusinessCleaner extends CIPSBusinessCleaner {
  public static final String KEY = "container";
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    Paladin.record(2068045151828860847L);
  }

  @Override
  public void onClearDataStart(String key) {
  }

  @Override
  public void onClearDataOver(String key) {
  }

  @Override
  public void onStorageExceed(String key, long exceedSize) {
    // Hands the call to a hotfix patch when one is installed
    if (PatchProxy.isSupport(new Object[]{key, new Long(exceedSize)}, this, changeQuickRedirect, 1828566)) {
      PatchProxy.accessDispatch(new Object[]{key, new Long(exceedSize)}, this, changeQuickRedirect, 1828566);
    } else {
      // The key and size are not passed on, so each exceed event triggers one argument-free
      // report.
      MRNResReporter.getInstance().reportWBR();
    }
  }

  @Override
  public void onConfigExceed(String key, long totalSize) {
  }
}
