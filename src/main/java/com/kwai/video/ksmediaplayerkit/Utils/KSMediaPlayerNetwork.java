/*
 * Turns the network quality score into a level from 0 to 4, plus a label for that level. The three
 * cut-offs come from the kit config when it has exactly three of them, and from the built-in
 * constants otherwise. The cut-offs are checked from highest to lowest.
 */
package com.kwai.video.ksmediaplayerkit.Utils;

import android.support.annotation.Keep;

import com.kuaishou.aegon.netcheck.NetworkQualityEstimator;
import com.kwai.video.ksmediaplayerkit.KSMediaPlayerConstants;
import com.kwai.video.ksmediaplayerkit.config.ConfigManager;
import com.kwai.video.ksmediaplayerkit.config.KitConfig;

import java.util.List;

public class KSMediaPlayerNetwork {
  @Keep
  public static int getNetworkQuality() {
    // A negative score matches no branch and leaves the level at 0.
    int score = NetworkQualityEstimator.a();

    // 0 when unknown, otherwise 1 to 4 rising with the score
    int ret = 0;

    KitConfig config = ConfigManager.getInstance().getKitConfig();

    List<Integer> threshold = config.networkScoreThresholds;

    // With config cut-offs of [30, 60, 80], a score of 65 fails the 80 check and passes 60, giving
    // 3; a score of 10 gives 1.
    if (threshold == null || config.networkScoreThresholds.size() != 3) {
      if (score >= KSMediaPlayerConstants.NETWORK_SCORE_THRESHOLD[2]) {
        ret = 4;
      } else if (score >= KSMediaPlayerConstants.NETWORK_SCORE_THRESHOLD[1]) {
        ret = 3;
      } else if (score >= KSMediaPlayerConstants.NETWORK_SCORE_THRESHOLD[0]) {
        ret = 2;
      } else if (score >= 0) {
        ret = 1;
      }
    } else {
      if (score >= config.networkScoreThresholds.get(2)) {
        ret = 4;
      } else if (score >= config.networkScoreThresholds.get(1)) {
        ret = 3;
      } else if (score >= config.networkScoreThresholds.get(0)) {
        ret = 2;
      } else if (score >= 0) {
        ret = 1;
      }
    }
    return ret;
  }

  /**
   * Levels 3 and 4 map to "medium" and "good", and any unmatched level, including 0, maps to
   * "UNKNOWN".
   */
  @Keep
  public static String getNetworkQualityStr()
  {
    int qualityInt = getNetworkQuality();
    switch (qualityInt) {
      case 2:
        return "";
      case 1:
        return "";
      case 3:
        return "medium";
      case 4:
        return "good";
    }
    return "UNKNOWN";
  }
}
