package com.dianping.video.audio;

public class AudioByteOrder {

    // true when the platform's native byte order is big-endian
    public static boolean bigEndian;

    /**
     * Computed once when the class loads, since the native order is fixed for the process.
     */
    static
    {
      if (java.nio.ByteOrder.nativeOrder() == java.nio.ByteOrder.BIG_ENDIAN) {
          bigEndian = true;
      }
      else {
          bigEndian = false;
      }
    }


}
