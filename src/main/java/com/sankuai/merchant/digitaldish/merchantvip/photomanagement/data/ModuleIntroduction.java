/*
 * Carries a short introduction entry made of an icon, a text and a jump URL, and can be passed
 * through an Android Parcel. writeToParcel and the Parcel constructor must keep the same field
 * order.
 */
package com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class ModuleIntroduction implements Parcelable {

     public static ChangeQuickRedirect changeQuickRedirect;

     /**
      * Android rebuilds instances through this CREATOR, which delegates to the Parcel constructor
      * below.
      */
     public static final Creator<ModuleIntroduction> CREATOR =
             new Creator<ModuleIntroduction>() {
                  @Override
                  public ModuleIntroduction createFromParcel(Parcel in) {
                       return new ModuleIntroduction(in);
                  }

                  @Override
                  public ModuleIntroduction[] newArray(int size) {
                       return new ModuleIntroduction[size];
                  }
             };

     static {
          a.c(2500764274081312446L);
     }
     public String icon;
     public String text;
     public String jumpUrl;

     /**
      * Leaves all three strings null. They are then filled through the setters or the public
      * fields.
      */
     public ModuleIntroduction() {
     }

     public void setIcon(String icon) {
          this.icon = icon;
     }

     public void setJumpUrl(String jumpUrl) {
          this.jumpUrl = jumpUrl;
     }

     public void setText(String text) {
          this.text = text;
     }

     public String getIcon() {
          return icon;
     }

     public String getJumpUrl() {
          return jumpUrl;
     }

     public String getText() {
          return text;
     }

     @Override
     public int describeContents() {
          // Returns 0 because only strings are written and no file descriptors are involved.
          return 0;
     }

     @Override
     public void writeToParcel(Parcel dest, int flags) {
          if (PatchProxy.isSupport(new Object[]{dest, flags}, this, changeQuickRedirect, 5047949)) {
               PatchProxy.accessDispatch(new Object[]{dest, flags}, this, changeQuickRedirect, 5047949);
               return;
          }
          // The write order is icon, text, jumpUrl, and the Parcel constructor reads in the same
          // order. Swapping either side would put values into the wrong fields.
          dest.writeString(this.icon);
          dest.writeString(this.text);
          dest.writeString(this.jumpUrl);
     }

     public ModuleIntroduction(Parcel in) {
          // On the patched path the method returns early, so the fields are left null unless the
          // dispatch sets them.
          if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, 5281119)) {
               PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, 5281119);
               return;
          }
          this.icon = in.readString();
          this.text = in.readString();
          this.jumpUrl = in.readString();
     }
}
