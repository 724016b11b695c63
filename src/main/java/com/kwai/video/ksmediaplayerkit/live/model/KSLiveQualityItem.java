/*
 * Mirrors a player-side LiveQualityItem as a kept public type. The constructor copies the seven
 * quality fields out of the source item. convertWayneItem builds a fresh LiveQualityItem carrying
 * the same values back, so a round trip keeps the type, level, default flag, the three names and
 * the HDR flag. Only the name has a getter.
 */
package com.kwai.video.ksmediaplayerkit.live.model;

import android.support.annotation.Keep;

import com.kwai.video.waynelive.player.LiveQualityItem;

@Keep
public class KSLiveQualityItem {

  public boolean isHDR;
  private String mQualityType;
  private int mLevel;
  private boolean mIsDefault;
  private String mName;
  private String mShortName;
  private String mRealResolutionName;

  /**
   * A null qualityItem throws NullPointerException, because every field is read from it without a
   * check.
   */
  public KSLiveQualityItem(LiveQualityItem qualityItem) {
    this.mQualityType = qualityItem.qualityType;
    this.mLevel = qualityItem.level;
    this.mIsDefault = qualityItem.isDefault;
    this.mName = qualityItem.name;
    this.mShortName = qualityItem.shortName;
    this.mRealResolutionName = qualityItem.realResolutionName;
    this.isHDR = qualityItem.isHDR;
  }

  /**
   * A new LiveQualityItem is built on each call, so changing the returned object leaves this item
   * as it was.
   */
  public LiveQualityItem convertWayneItem() {
    LiveQualityItem qualityItem = new LiveQualityItem();
    qualityItem.setName(mName);
    qualityItem.setShortName(this.mShortName);
    qualityItem.setRealResolutionName(this.mRealResolutionName);
    qualityItem.level = this.mLevel;
    qualityItem.isDefault = this.mIsDefault;
    qualityItem.isHDR = this.isHDR;
    qualityItem.qualityType = this.mQualityType;
    return qualityItem;
  }

  public String getName() {
    return mName;
  }
}
