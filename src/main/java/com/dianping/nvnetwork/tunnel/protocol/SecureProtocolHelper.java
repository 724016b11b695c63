/*
 * Loads the dpencrypt native library once, when the class initializes. It exposes two native
 * routines: one packs a typed header and body into bytes for writing, using an AES IV and key, and
 * the other parses a byte buffer into a SecureProtocolData.
 */
package com.dianping.nvnetwork.tunnel.protocol;

import com.dianping.nvnetwork.tunnel.Encrypt.SecureProtocolData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SecureProtocolHelper {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Set in the static block. If loading throws any Throwable it stays false, and calling either
   * native method then fails with UnsatisfiedLinkError.
   */
  public static boolean nativeLibLoaded;

  static {
    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "05f7f207e67c38cd637c43c56c175b2c", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "05f7f207e67c38cd637c43c56c175b2c", new Class[0], Void.TYPE);
    } else {
      try {
        System.loadLibrary("dpencrypt");
        nativeLibLoaded = true;
      } catch (Throwable e) {
        nativeLibLoaded = false;
      }
    }
  }

  public SecureProtocolHelper() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "32241b602b0f186cfa8a8cd7d4553dfb", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "32241b602b0f186cfa8a8cd7d4553dfb", new Class[0], Void.TYPE);
    }
  }

  public static native byte[] getWriteByteDatas(byte type, byte[] buffer_header, byte[] buffer_body, boolean new_secure, byte[] aesiv, byte[] aeskey);

  public static native int getSecureProtocolByDatas(byte[] buffer, SecureProtocolData readData);
}
