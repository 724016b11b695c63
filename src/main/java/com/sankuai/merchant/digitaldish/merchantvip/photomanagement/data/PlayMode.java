/*
 * One selectable play mode, read from JSON: an int mode value, a display name, and a background
 * URL taken from the key defaultBgUrl. It exposes getters only.
 */
package com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class PlayMode {

     public static ChangeQuickRedirect changeQuickRedirect;

     static {
          a.c(-7386331059780852481L);
     }
     public int playMode;
     public String name;
     /**
      * The JSON key is defaultBgUrl, not the field name.
      */
     @SerializedName("defaultBgUrl")
     public String bgUrl;

     public String getBgUrl() {
          return bgUrl;
     }

     public String getName() {
          return name;
     }

     public int getPlayMode() {
          return playMode;
     }
}
