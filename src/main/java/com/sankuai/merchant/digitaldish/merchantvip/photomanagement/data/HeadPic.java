/*
 * Holds a POI's header-picture settings as read from JSON: official picture count, pictures,
 * available play modes, the chosen playMode, an upload limit, a local-upload flag and a valid
 * picture size. The annotated fields map JSON keys that differ from the Java names. Plain getters
 * and setters expose the rest.
 */
package com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.merchant.platform.fast.media.pictures.PictureData;

import java.util.List;

@Keep
public class HeadPic {

     public static ChangeQuickRedirect changeQuickRedirect;

     static {
          a.c(8149772792713538147L);
     }
     public int officialPicCount;
     public List<PictureData> pictures;

     /**
      * The JSON key is tPlayModes, so renaming the field keeps deserialization working only while
      * the annotation stays. No setter exists, so this list is filled by deserialization or direct
      * field access.
      */
     @SerializedName("tPlayModes")
     public List<PlayMode> playModes;

     public int limitCount;

     public boolean uploadFromLocal;

     /**
      * Read from the JSON key playModeValidPicSize. Like playModes, it has a getter but no setter.
      */
     @SerializedName("playModeValidPicSize")
     public int HeadPicSize;

     public int playMode;

     public int getHeadPicSize() {
          return HeadPicSize;
     }

     public int getLimitCount() {
          return limitCount;
     }

     public int getOfficialPicCount() {
          return officialPicCount;
     }

     public List<PictureData> getPictures() {
          return pictures;
     }

     public int getPlayMode() {
          return playMode;
     }

     public List<PlayMode> getPlayModes() {
          return playModes;
     }

     public boolean isUploadFromLocal() {
          return uploadFromLocal;
     }

     public void setLimitCount(int limitCount) {
          this.limitCount = limitCount;
     }

     public void setOfficialPicCount(int officialPicCount) {
          this.officialPicCount = officialPicCount;
     }

     public void setPictures(List<PictureData> pictures) {
          this.pictures = pictures;
     }

     public void setPlayMode(int playMode) {
          this.playMode = playMode;
     }

     public void setUploadFromLocal(boolean uploadFromLocal) {
          this.uploadFromLocal = uploadFromLocal;
     }

}
