/*
 * Frames tunnel messages on a byte stream: write sends a one-byte type, the UTF-8 payload and a
 * zero terminator, and for types 100 to 199 it adds a 4-byte big-endian length and that many body
 * bytes. A lone zero byte is a ping. read reverses this and returns a NormalProtocolData with the
 * type in flag, the text in payload and the body in out, or with flag -1 on end of stream or
 * overflow. Subclasses supply log and loggable.
 */
package com.dianping.nvnetwork.tunnel.protocol;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class NormalProtocol {
  /**
   * When PatchProxy.isSupport accepts this redirect for a method, the call is handed to
   * PatchProxy.accessDispatch and the method's own body is skipped.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  // ping
  public static final int Ping = 0;
  /**
   * Types below 100, such as Register and LoadBalance, carry only the text payload, with no length
   * and no body.
   */
  public static final int Register = 1;
  public static final int LoadBalance = 80;
  // req header
  public static final int Request_Header = 101;
  // req body
  public static final int Request_Body = 102;

  public NormalProtocol() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d840f3dc4334d5d798bd4de78baea9fd", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d840f3dc4334d5d798bd4de78baea9fd", new Class[0], Void.TYPE);
    }
  }

  /**
   * Both methods are synchronized on the instance, so a write and a read on the same protocol
   * object never run at once. buffer, offset and length are used only for types 100 to 199.
   */
  public synchronized void write(OutputStream os, int type, String payload, byte[] buffer, int offset,
      int length) throws IOException {
    if (PatchProxy.isSupport(new Object[]{os, new Integer(type), payload, buffer, new Integer(offset), new Integer(length)}, this, changeQuickRedirect, false, "66459a28af2c041b877a69a81782bf0d", 4611686018427387904L, new Class[]{OutputStream.class, Integer.TYPE, String.class, byte[].class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{os, new Integer(type), payload, buffer, new Integer(offset), new Integer(length)}, this, changeQuickRedirect, false, "66459a28af2c041b877a69a81782bf0d", new Class[]{OutputStream.class, Integer.TYPE, String.class, byte[].class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
      return;
    }
    // A ping is a single zero byte and ignores payload and buffer, which matches read's rule that
    // a terminator with nothing before it is a ping.
    if (type == Ping) {
      os.write(0);
      return;
    }
    // OutputStream.write(int) keeps only the low 8 bits, so the type must be 0 to 255 to read back
    // unchanged.
    os.write(type);
    os.write(payload.getBytes("UTF-8"));
    // The reader ends the header at the first zero byte, so the payload must not contain one.
    os.write(0);
    if (type >= 100 && type < 200) {
      // write the 4-byte big-endian length to os
      os.write((byte) (length >>> 24));
      os.write((byte) (length >>> 16));
      os.write((byte) (length >>> 8));
      os.write((byte) length);
      if (length > 0)
        os.write(buffer, offset, length);
      if (loggable())
        log(">" + type + payload + "   " + length + " bytes");
    } else {
      if (loggable())
        log(">" + type + payload);
    }
  }

  public synchronized NormalProtocolData read(InputStream in) throws IOException {
    if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "e2c71e4214d462061a565de5ed7ce248", 4611686018427387904L, new Class[]{InputStream.class}, NormalProtocolData.class)) {
      return (NormalProtocolData) PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "e2c71e4214d462061a565de5ed7ce248", new Class[]{InputStream.class}, NormalProtocolData.class);
    }
    NormalProtocolData data = new NormalProtocolData();
    data.payload.setLength(0);
    if (data.out != null) {
      data.out.reset();
    }

    int value = -1;
    int count = 0;
    // Holds the tag byte followed by the header bytes. With 4096 slots, at most 4095 non-zero
    // bytes fit before the terminator, and one more returns flag -1 as an overflow.
    byte[] buffer = new byte[1024 * 4];
    while ((value = in.read()) != -1) {
      if (value == 0) {
        if (count == 0) {
          data.flag = Ping;
          return data;
        }
        // For example, the bytes 101, 'a', 'b', 0 give count 3, tag 101 and headers "ab", decoded
        // from indexes 1 to 2.
        int tag = buffer[0] & 0xff;
        count--;
        String headers = new String(buffer, 1, count, "UTF-8");
        data.payload.append(headers);
        if (tag >= 100 && tag < 200) {
          // get 4 byte value
          int v1, v2, v3, v4;
          v1 = in.read();
          v2 = in.read();
          v3 = in.read();
          v4 = in.read();
          if (v1 < 0 || v2 < 0 || v3 < 0 || v4 < 0) {
            break; // eof
          }
          // The four bytes form a big-endian int. A length over 4 MiB (4194304) is refused with an
          // IOException instead of being read.
          int total = (v1 << 24) | ((v2 & 0xff) << 16) | ((v3 & 0xff) << 8) | (v4 & 0xff);
          if (total > 4 * 1024 * 1024) {
            throw new IOException("buffer > 4m");
          }
          int sum = 0;
          // The header buffer is swapped for a fresh 4096-byte chunk buffer, and each read asks
          // for no more than the part of total still left.
          buffer = new byte[1024 * 4];
          while (sum < total) {
            int len = in.read(buffer, 0, Math.min(total - sum, buffer.length));
            if (len == -1) {
              if (loggable())
                log("<EOF");
              // A stream that ends mid-body returns flag -1, with only the bytes copied so far in
              // out.
              data.flag = -1;
              return data;
            }
            if (data.out != null) {
              data.out.write(buffer, 0, len);
            }
            sum += len;
          }
          if (loggable())
            log("<" + tag + data.payload + "   " + total + " bytes");
        } else {
          if (loggable())
            log("<" + tag + data.payload);
        }
        data.flag = tag;
        return data;
      } else {
        if (count == buffer.length - 1) {
          if (loggable())
            log("<OVERFLOW");
          data.flag = -1;
          return data;
        }
        buffer[count] = (byte) value;
        count++;
      }
    }
    if (loggable())
      log("<EOF");
    data.flag = -1;
    return data;
  }

  public abstract void log(String str);

  public abstract boolean loggable();

  public static class NormalProtocolData {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int flag;
    public ByteArrayOutputStream out;
    public StringBuilder payload;

    public NormalProtocolData() {
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "13d0a13b24667374021d9fdbb8dc7e5c", 4611686018427387904L, new Class[0], Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "13d0a13b24667374021d9fdbb8dc7e5c", new Class[0], Void.TYPE);
        return;
      }
      flag = -1;
      out = new ByteArrayOutputStream();
      payload = new StringBuilder();
    }

    public boolean isBreak() {
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6f5dfabcb9ed4ee83dff96d458b6cb08", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
        return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6f5dfabcb9ed4ee83dff96d458b6cb08", new Class[0], Boolean.TYPE)).booleanValue();
      }
      // Flag -1 marks end of stream or overflow from read. Closing a ByteArrayOutputStream does
      // not affect its contents, which stay readable.
      if (flag == -1) {
        try {
          if (out != null) {
            out.close();
          }
        } catch (IOException e) {
          ThrowableExtension.printStackTrace(e);
        }
        return true;
      }
      return false;
    }

    /**
     * Closes out and ignores any exception; unlike isBreak, it does not check the flag.
     */
    public void close() {
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a3b0515900ef116b5c35798d7a62e3db", 4611686018427387904L, new Class[0], Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a3b0515900ef116b5c35798d7a62e3db", new Class[0], Void.TYPE);
        return;
      }
      try {
        if (out != null) {
          out.close();
        }
      } catch (Exception e) {
      }
    }
  }
}
