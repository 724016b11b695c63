/*
 * Holds the metric names, as string constants, under which Box load time, load success and exit
 * success are reported.
 */
package com.meituan.android.mrn.components.boxview.report;

import com.meituan.android.paladin.Paladin;

/** MRN (RN) Box 业务指标 */
public class MRNBoxIndicators {
  public static final String KEY_MRNBOXLOADSUCCESS = "MRNBoxLoadSuccess";
  public static final String KEY_MRNBOXLOADTIME = "MRNBoxLoadTime";
  public static final String KEY_MRNBOXEXITSUCCESS = "MRNBoxExitSuccess";

  static {
    Paladin.record(4390100949404760047L);
  }
}
