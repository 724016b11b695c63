/*
 * Classifies a page's fill and layout state from a FillRateJudgeBean's width and height fill
 * rates, fill weight, last layout time and layout count, returning 0 for a pass and other codes
 * for a failure. Both judge methods record the threshold tier that passed in the shared static
 * lastResult. normalizeEvent appends that value to layout, timeout and page_exit events, so an
 * event name carries the tier of whichever judge call ran most recently.
 */
package com.meituan.android.fmp;

import android.text.TextUtils;
import android.util.Log;

import com.meituan.android.fmp.bean.FillRateJudgeBean;

public final class FillRateJudge {
  static {
    com.meituan.android.paladin.b.a("1e2bb4ea4992dea58fffabb0fc44fa99");
  }

  /**
   * Tier label of the most recent judge call. It starts as unknown and is reset to unknown on null
   * input or on any non-passing outcome.
   */
  private static String lastResult = "unknown";

  /**
   * 填充率算法：宽度60%且高度90%直接通过；宽度60%且高度80%时还要求 fillWeight>2
   *
   * @return -1~参数为空，0~通过，1~宽高达到60/80但 fillWeight 不足，2~未通过
   */
  public static int judgeFillRate(FillRateJudgeBean fillRateJudgeBean) {
    if (fillRateJudgeBean == null) {
      lastResult = "unknown";
      return -1;
    }
    final int wfr = fillRateJudgeBean.widthFillRate;
    final int hfr = fillRateJudgeBean.heightFillRate;
    final int fillWeight = fillRateJudgeBean.fillWeight;

    Log.d("fmp_fill_rate", wfr + " " + hfr);
    if (wfr >= 60 && hfr >= 90) {
      lastResult = "90_60";
      return 0;
    }
    // Only reached when height is below 90. For example, width 70 and height 85 pass as 80_60 with
    // fillWeight 3, but return 1 with fillWeight 2.
    if (wfr >= 60 && hfr >= 80) {
      if (fillWeight > 2) {
        lastResult = "80_60";
        return 0;
      } else {
        lastResult = "unknown";
        return 1;
      }
    }
    lastResult = "unknown";
    return 2;
  }

  /**
   * 稳定性算法，四个档,从高往低算，看满足那个
   *
   * 1._70_50，是指宽度覆盖率不低于50、高度不低于70,并且距离上次布局时长大于1000毫秒，则待判断项通过
   * 2._50_50，是指宽高覆盖率同时不低于50,并且距离上次布局时长大于2000毫秒，则待判断项通过
   * 3._33_10，是指宽高覆盖率不低于33和10,并且距离上次布局时长大于3000毫秒，并且只布局过1次，则待判断项通过
   * 4._33_5，是指宽高覆盖率不低于33和5,并且距离上次布局时长大于5000毫秒，并且不止布局过1次，则待判断项通过
   *
   * 上次布局时间为0时均不通过
   *
   * @return -1~参数为空，0~通过，2~未通过
   */
  public static int judgeLayoutStability(FillRateJudgeBean fillRateJudgeBean) {
    if (fillRateJudgeBean == null) {
      lastResult = "unknown";
      return -1;
    }
    final int wfr = fillRateJudgeBean.widthFillRate;
    final int hfr = fillRateJudgeBean.heightFillRate;
    final long lastLayoutTime = fillRateJudgeBean.lastLayoutTime;
    final int layoutCount = fillRateJudgeBean.layoutCount;

    // Tiers go from the strictest fill to the loosest, and each needs a longer quiet period. For
    // example, width 40, height 20 and one layout 3500 ms ago fail the first two tiers on width
    // and pass as 33_10. With two layouts the same rates fail 33_10 and need more than 5000 ms for
    // 33_5. A layoutCount of 0 can pass only the first two tiers.
    if (wfr >= 50
            && hfr >= 70
            && lastLayoutTime != 0
            && (System.currentTimeMillis() - lastLayoutTime) > 1000) {
      lastResult = "70_50";
      return 0;
    }
    if (wfr >= 50
            && hfr >= 50
            && lastLayoutTime != 0
            && (System.currentTimeMillis() - lastLayoutTime) > 2000) {
      lastResult = "50_50";
      return 0;
    }
    if (wfr >= 33
            && hfr >= 10
            && lastLayoutTime != 0
            && (System.currentTimeMillis() - lastLayoutTime) > 3000
            && layoutCount == 1) {
      lastResult = "33_10";
      return 0;
    }
    if (wfr >= 33
            && hfr >= 5
            && lastLayoutTime != 0
            && (System.currentTimeMillis() - lastLayoutTime) > 5000
            && layoutCount > 1) {
      lastResult = "33_5";
      return 0;
    }

    lastResult = "unknown";
    return 2;
  }

  /**
   * 重整event名称，对于layout/timeout/page_exit，带上最近一次算法的结果，如 layout:90_60；
   * touch/edit_text_focus 原样返回，其他返回 unknown
   */
  public static String normalizeEvent(String event) {
    if (TextUtils.isEmpty(event)) {
      return "unknown";
    }

    switch (event) {
      case "page_exit":
      case "timeout":
      case "layout":
        return String.format("%s:%s", event, lastResult);
      case "edit_text_focus":
      case "touch":
        return event;
      default:
        return "unknown";
    }
  }
}
