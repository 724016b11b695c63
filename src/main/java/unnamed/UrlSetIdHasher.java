/*
 * Derives short hex codes from URLs and reads them back out of existing ids. getCustomMd5 hashes a
 * URL with MD5 and returns a slice of the lowercase hex digest. getMaskedMd5 takes a slice from a
 * given id through StringUtils3. Both return an empty string for empty input and log their steps
 * through KnbLog.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.url_set_id.lib.Constants;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class UrlSetIdHasher {
   public static ChangeQuickRedirect changeQuickRedirect;

   static {
      com.meituan.android.paladin.a.c(-4442929730778456991L);
   }

   /**
    * Writes each digest byte as two lowercase hex digits, so the 16-byte MD5 gives 32 characters;
    * %02x prints a negative Byte as its unsigned value, e.g. -1 becomes ff. getBytes uses the
    * platform default charset. A missing MD5 algorithm is logged and gives an empty string.
    */
   private static String md5Hex(String input) {
      Object[] args = new Object[]{input};
      ChangeQuickRedirect redirect = changeQuickRedirect;
      if (PatchProxy.isSupport(args, null, redirect, 13848508)) {
         return (String)PatchProxy.accessDispatch(args, null, redirect, 13848508);
      } else if (TextUtils.isEmpty(input)) {
         return "";
      } else {
         try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(input.getBytes());
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < digest.length; i++) {
               builder.append(String.format("%02x", Byte.valueOf(digest[i])));
            }
            return builder.toString();
         } catch (NoSuchAlgorithmException e) {
            String message;
            if (e.getMessage() != null) {
               message = e.getMessage();
            } else {
               message = "Unknown error";
            }

            KnbLog.e("URL_SET_ID", "[MD5]", "MD5 algorithm not found: " + message);
            return "";
         }
      }
   }

   public static String getCustomMd5(String url, int length) {
      Object[] args = new Object[]{url, new Integer(length)};
      ChangeQuickRedirect redirect = changeQuickRedirect;
      if (PatchProxy.isSupport(args, null, redirect, 373976)) {
         return (String)PatchProxy.accessDispatch(args, null, redirect, 373976);
      } else if (TextUtils.isEmpty(url)) {
         return "";
      } else {
         String md5 = md5Hex(url);
         KnbLog.j("URL_SET_ID", "[MD5]", "format url: " + url);
         // Any hash that isn't 32 characters long, including the empty string from a failed hash,
         // is rejected.
         if (md5.length() != 32) {
            KnbLog.e("URL_SET_ID", "[MD5]", "md5 is invalid: " + md5);
            return "";
         } else {
            // Takes length characters starting at index 5, e.g. length 8 gives md5.substring(5,
            // 13). length must lie between 0 and 27, or substring throws.
            int end = length + 5;
            String customMd5 = md5.substring(5, end);
            KnbLog.j("URL_SET_ID", "[MD5]", "md5 start:5, end: " + end + ", customMd5: " + customMd5);
            return customMd5;
         }
      }
   }

   public static String getMaskedMd5(String urlSetId, int length) {
      Object[] args = new Object[]{urlSetId, new Integer(length)};
      ChangeQuickRedirect redirect = changeQuickRedirect;
      if (PatchProxy.isSupport(args, null, redirect, 6271924)) {
         return (String)PatchProxy.accessDispatch(args, null, redirect, 6271924);
      } else if (TextUtils.isEmpty(urlSetId)) {
         return "";
      } else {
         // The start passed is the negation of the AUTO_INCREMENT_ID length plus length, and
         // length is passed as the count.
         String md5 = StringUtils3.substring(urlSetId, (Constants.UrlSetIdLength.AUTO_INCREMENT_ID.getValue() + length) * -1, length);
         KnbLog.j("URL_SET_ID", "[MD5]", "mask code length: " + length + "; get md5 from urlSetId: " + md5);
         return md5;
      }
   }
}
