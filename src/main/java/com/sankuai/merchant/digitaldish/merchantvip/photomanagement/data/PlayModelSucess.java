/*
 * Wraps a single message string, read through getMessage. It is filled only through the public
 * field or deserialization, since there is no setter.
 */
package com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class PlayModelSucess {

     public static ChangeQuickRedirect changeQuickRedirect;

     static {
          a.c(-6777940307791626994L);
     }
     public String message;

     public String getMessage() {
          return message;
     }
}
