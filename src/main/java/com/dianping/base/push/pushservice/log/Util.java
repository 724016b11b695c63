/*
 * Offers four independent static helpers for files and app metadata: gzip-compressing a file,
 * gunzipping a file, turning the app's version name into an integer, and computing a file's MD5 as
 * hex. Every method first asks PatchProxy.isSupport whether a replacement is registered on
 * changeQuickRedirect; if so it returns the result of accessDispatch and skips its own body. Apart
 * from that field, the methods share no state and can be called in any order. Failures are caught
 * and reported through the return value (false, 0 or null) rather than thrown.
 */
package com.dianping.base.push.pushservice.log;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class Util {
    private static final int BUFFER = 4096;
    /**
     * The only shared static state; every method passes it to the patch check before running its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public Util() {
        // The constructor body does nothing beyond this check, since all real work lives in the
        // static methods.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5cf704dd56b58b656cdb24c7b8a22161", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5cf704dd56b58b656cdb24c7b8a22161", new Class[0], Void.TYPE);
        }
    }

    /****************
     * 解压缩
     ****************/
    public static boolean unCompress(String filepath, String outfilepath) {
        if (PatchProxy.isSupport(new Object[]{filepath, outfilepath}, null, changeQuickRedirect, true, "2724a17bb011af521c8f81b716cc5fbf", 4611686018427387904L, new Class[]{String.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{filepath, outfilepath}, null, changeQuickRedirect, true, "2724a17bb011af521c8f81b716cc5fbf", new Class[]{String.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        FileOutputStream fos = null;
        GZIPInputStream gzip = null;
        try {
            byte[] buffer = new byte[4096];
            int r = 0;
            // The output file is opened before the input, so if the input is missing or not gzip
            // data, an empty output file is left behind and false is returned.
            fos = new FileOutputStream(new File(outfilepath));
            FileInputStream fis = new FileInputStream(new File(filepath));
            // Until the GZIPInputStream exists, nothing else owns fis, so a failed gzip header
            // read must close fis here before rethrowing.
            try {
                gzip = new GZIPInputStream(fis);
            } catch (IOException e) {
                fis.close();
                throw e;
            }
            while (true) {
                // Reads decompressed bytes up to 4096 at a time; -1 marks the end of the gzip
                // data.
                r = gzip.read(buffer);
                if (r == -1) {
                    break;
                }
                fos.write(buffer, 0, r);
            }
            fos.flush();
            return true;
        } catch (Exception e) {
            a.a(e);
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e2) {
                    a.a(e2);
                }
            }
            // Closing the gzip stream also closes the wrapped input file.
            if (gzip != null) {
                try {
                    gzip.close();
                } catch (Exception e3) {
                    a.a(e3);
                }
            }
        }
    }

    public static boolean compress(String filepath, String outfilepath) {
        if (PatchProxy.isSupport(new Object[]{filepath, outfilepath}, null, changeQuickRedirect, true, "c01787332570a1cf060b6b52a99b22c6", 4611686018427387904L, new Class[]{String.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{filepath, outfilepath}, null, changeQuickRedirect, true, "c01787332570a1cf060b6b52a99b22c6", new Class[]{String.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        FileInputStream fin = null;
        GZIPOutputStream gos = null;
        try {
            fin = new FileInputStream(filepath);
            if (fin != null) {
                // The output is created only after the input opened, so a missing input leaves no
                // output file.
                gos = new GZIPOutputStream(new FileOutputStream(outfilepath));
                byte[] buf = new byte[1024];
                while (true) {
                    int num = fin.read(buf);
                    // A read of 0 or -1 ends the copy.
                    if (num <= 0) {
                        break;
                    }
                    gos.write(buf, 0, num);
                }
                // Closing and finishing here lets an error while writing the gzip trailer reach
                // the catch, so false is returned; the finally block then closes both streams
                // again.
                fin.close();
                gos.finish();
                gos.close();
                return true;
            }
        } catch (Exception e) {
            a.a(e);
        } finally {
            if (fin != null) {
                try {
                    fin.close();
                } catch (Exception e2) {
                    a.a(e2);
                }
            }
            if (gos != null) {
                try {
                    gos.close();
                } catch (Exception e3) {
                    a.a(e3);
                }
            }
        }
        // Reached only when an exception was caught.
        return false;
    }

    public static int getVersionCode(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "a610d35d4fbcaa7782f7b24a16dc3912", 4611686018427387904L, new Class[]{Context.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "a610d35d4fbcaa7782f7b24a16dc3912", new Class[]{Context.class}, Integer.TYPE)).intValue();
        }
        int version = 0;
        try {
            // A null versionName makes the matcher throw, which the catch turns into 0.
            String v = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // Finds the first run of digits with optional dots, e.g. "v10.2.3-beta" gives
            // "10.2.3".
            Matcher m = Pattern.compile("(\\d+\\.?)+").matcher(v);
            if (m.find()) {
                // Dots are removed before parsing, so "10.2.3" becomes 1023; a run too long for an
                // int throws NumberFormatException and 0 is returned.
                version = Integer.parseInt(m.group().replace(".", ""));
            }
        } catch (Exception e) {
            a.a(e);
        }
        // 0 when the version name has no digits or anything failed.
        return version;
    }

    public static String getMd5ByFile(String filePath) {
        if (PatchProxy.isSupport(new Object[]{filePath}, null, changeQuickRedirect, true, "131c8c34be682a77fff75956ac937fae", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{filePath}, null, changeQuickRedirect, true, "131c8c34be682a77fff75956ac937fae", new Class[]{String.class}, String.class);
        }
        byte[] buffer = new byte[1024];
        String value = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(new File(filePath));
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            int len = 0;
            while (true) {
                // The file is digested in 1024-byte chunks, so it is never held in memory whole.
                len = in.read(buffer);
                if (len == -1) {
                    break;
                }
                md5.update(buffer, 0, len);
            }
            // Signum 1 makes the 16-byte digest read as a non-negative number, printed in
            // lowercase hex.
            value = new BigInteger(1, md5.digest()).toString(16);
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
        } catch (FileNotFoundException e1) {
            a.a(e1);
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
        } catch (IOException e2) {
            a.a(e2);
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e3) {
                }
            }
        } catch (NoSuchAlgorithmException e4) {
            a.a(e4);
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e32) {
                }
            }
        } catch (Throwable th) {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e5) {
                }
            }
            throw th;
        }
        return value;
    }
}
