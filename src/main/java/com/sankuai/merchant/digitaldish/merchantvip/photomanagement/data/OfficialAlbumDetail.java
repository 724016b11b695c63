/*
 * Describes one official album: its pictures, labels, upload limit and current count, display
 * styles, an optional diagnostic recommendation, and flags and links shown with it. Most members
 * are plain accessors. getMerchantUploadPicCnt derives a value by scanning pictures for entries
 * whose source equals MERCHANT_UPLOAD. DiagnosticRecom is a nested read-only payload with getters
 * only.
 */
package com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

@Keep
public class OfficialAlbumDetail {

     /**
      * A picture source value. Each picture's getSource is compared against it to count merchant
      * uploads.
      */
     public static final int MERCHANT_UPLOAD = 1;

     public static ChangeQuickRedirect changeQuickRedirect;

     static {
          a.c(-912206704070092294L);
     }
     public int albumId;

     public String guideUrl;

     public int limitCount;

     /**
      * The album's own source. It is separate from each picture's source and is not consulted by
      * getMerchantUploadPicCnt.
      */
     public int source;

     public int currentCount;

     public DiagnosticRecom diagnosticRecom;

     /**
      * displyStyle and defaultDisplyStyle are two separate ints with their own getters and
      * setters. Nothing here links them.
      */
     public int displyStyle;
     public int defaultDisplyStyle;

     public boolean canUpdate;

     public List<OfficialPictureData> pictures;

     public List<String> labels;

     public String albumName;

     public boolean hasOCR;

     public boolean hasRectification;

     public String poiName;

     public String openDesc;

     public String openUrl;

     public String introductUrl;

     /**
      * Counts the pictures whose source is MERCHANT_UPLOAD. For example, sources [1, 2, 1] give 2.
      */
     public int getMerchantUploadPicCnt() {
          if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11986400)) {
               return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11986400);
          }
          int count = 0;
          // A null pictures list gives 0 instead of throwing. A null element inside the list would
          // still throw on getSource.
          if (pictures != null) {
               for (OfficialPictureData pictureData : pictures) {
                    if (pictureData.getSource() == MERCHANT_UPLOAD) {
                         count++;
                    }
               }
          }
          return count;

     }

     public int getAlbumId() {
          return albumId;
     }

     public String getAlbumName() {
          return albumName;
     }

     public int getCurrentCount() {
          return currentCount;
     }

     public int getDefaultDisplyStyle() {
          return defaultDisplyStyle;
     }

     /**
      * diagnosticRecom and introductUrl have getters but no setters here, so they are set only
      * through the public fields or deserialization.
      */
     public DiagnosticRecom getDiagnosticRecom() {
          return diagnosticRecom;
     }

     public int getDisplyStyle() {
          return displyStyle;
     }

     public String getGuideUrl() {
          return guideUrl;
     }

     public String getIntroductUrl() {
          return introductUrl;
     }

     public List<String> getLabels() {
          return labels;
     }

     public int getLimitCount() {
          return limitCount;
     }

     public String getOpenDesc() {
          return openDesc;
     }

     public String getOpenUrl() {
          return openUrl;
     }

     public List<OfficialPictureData> getPictures() {
          return pictures;
     }

     public String getPoiName() {
          return poiName;
     }

     public int getSource() {
          return source;
     }

     public boolean isCanUpdate() {
          return canUpdate;
     }

     public boolean isHasOCR() {
          return hasOCR;
     }

     public boolean isHasRectification() {
          return hasRectification;
     }

     public void setAlbumId(int albumId) {
          this.albumId = albumId;
     }

     public void setAlbumName(String albumName) {
          this.albumName = albumName;
     }

     public void setCanUpdate(boolean canUpdate) {
          this.canUpdate = canUpdate;
     }

     public void setCurrentCount(int currentCount) {
          this.currentCount = currentCount;
     }

     public void setDefaultDisplyStyle(int defaultDisplyStyle) {
          this.defaultDisplyStyle = defaultDisplyStyle;
     }

     public void setDisplyStyle(int displyStyle) {
          this.displyStyle = displyStyle;
     }


     public void setGuideUrl(String guideUrl) {
          this.guideUrl = guideUrl;
     }

     public void setHasOCR(boolean hasOCR) {
          this.hasOCR = hasOCR;
     }

     public void setHasRectification(boolean hasRectification) {
          this.hasRectification = hasRectification;
     }

     public void setLabels(List<String> labels) {
          this.labels = labels;
     }

     public void setLimitCount(int limitCount) {
          this.limitCount = limitCount;
     }

     public void setOpenDesc(String openDesc) {
          this.openDesc = openDesc;
     }

     public void setOpenUrl(String openUrl) {
          this.openUrl = openUrl;
     }

     public void setPictures(List<OfficialPictureData> pictures) {
          this.pictures = pictures;
     }

     public void setPoiName(String poiName) {
          this.poiName = poiName;
     }

     public void setSource(int source) {
          this.source = source;
     }

     /**
      * A nested payload with a suggest type, a content text, jump text and URL, and a title
      * picture URL. It exposes getters only, so its values come from the public fields or
      * deserialization.
      */
     @Keep
     public static class DiagnosticRecom {

          public static ChangeQuickRedirect changeQuickRedirect;
          public int menuSuggestType;
          public String jumpUrl;
          public String content;
          public String jumpText;
          public String titlePicUrl;

          public String getContent() {
               return content;
          }

          public String getJumpText() {
               return jumpText;
          }

          public String getJumpUrl() {
               return jumpUrl;
          }

          public int getMenuSuggestType() {
               return menuSuggestType;
          }

          public String getTitlePicUrl() {
               return titlePicUrl;
          }
     }
}
