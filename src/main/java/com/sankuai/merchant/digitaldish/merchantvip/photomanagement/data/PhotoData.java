/*
 * Tracks one photo's state: remote URL and name, a local Uri, a delete URL, update and init flags,
 * an original Uri, a list of points and an OCR flag. The constructor sets the two strings to empty
 * and all flags to false. The setters for image name and URL turn null into an empty string, so
 * those getters stay non-null unless the public fields are assigned directly.
 */
package com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data;

import android.graphics.Point;
import android.net.Uri;
import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

@Keep
public class PhotoData {

     public static ChangeQuickRedirect changeQuickRedirect;

     static {
          a.c(6142533774394447516L);
     }
     public String imageUrl;
     public String imageName;
     public Uri localUri;
     public String deleteUrl;
     public boolean isUpdate;
     public boolean init;

     public Uri origilUrl;
     /**
      * The points are stored as given by setPoints. They start null, not as an empty list.
      */
     public List<Point> points;
     public boolean ocr;

     public PhotoData() {
          if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13853686)) {
               PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13853686);
               return;
          }
          // Only the strings and flags get defaults. localUri, deleteUrl, origilUrl and points
          // stay null until set. On the patched path these defaults are skipped.
          imageUrl = "";
          imageName = "";
          isUpdate = false;
          init = false;
          ocr = false;
     }

     public String getDeleteUrl() {
          return deleteUrl;
     }

     public String getImageName() {
          return imageName;
     }

     public String getImageUrl() {
          return imageUrl;
     }

     public Uri getLocalUri() {
          return localUri;
     }

     public Uri getOrigilUrl() {
          return origilUrl;
     }

     public List<Point> getPoints() {
          return points;
     }

     public boolean isInit() {
          return init;
     }

     public boolean isOcr() {
          return ocr;
     }

     public boolean isUpdate() {
          return isUpdate;
     }

     public void setDeleteUrl(String deleteUrl) {
          this.deleteUrl = deleteUrl;
     }

     public void setImageName(String imageName) {
          if (PatchProxy.isSupport(new Object[]{imageName}, this, changeQuickRedirect, 12355412)) {
               PatchProxy.accessDispatch(new Object[]{imageName}, this, changeQuickRedirect, 12355412);
               return;
          }
          // A null name is stored as an empty string, so callers of getImageName need no null
          // check after this setter.
          this.imageName = imageName == null ? "" : imageName;
     }

     public void setImageUrl(String imageUrl) {
          if (PatchProxy.isSupport(new Object[]{imageUrl}, this, changeQuickRedirect, 7101905)) {
               PatchProxy.accessDispatch(new Object[]{imageUrl}, this, changeQuickRedirect, 7101905);
               return;
          }
          // A null URL is stored as an empty string, in the same way as setImageName.
          this.imageUrl = imageUrl == null ? "" : imageUrl;
     }

     public void setInit(boolean init) {
          this.init = init;
     }

     public void setLocalUri(Uri localUri) {
          this.localUri = localUri;
     }

     public void setOcr(boolean ocr) {
          this.ocr = ocr;
     }

     public void setOrigilUrl(Uri origilUrl) {
          this.origilUrl = origilUrl;
     }

     public void setPoints(List<Point> points) {
          this.points = points;
     }

     /**
      * The setter is named setUpdate but writes the isUpdate field, which is read back by
      * isUpdate().
      */
     public void setUpdate(boolean update) {
          isUpdate = update;
     }
}
