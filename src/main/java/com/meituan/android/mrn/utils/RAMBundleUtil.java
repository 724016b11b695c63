/*
 * Reads the header of a bundle file to tell whether it is an indexed RAM bundle and, if so, how
 * long its startup code is. Both checks read the first four bytes as an int and compare it to
 * RAM_BUNDLE_MAGIC_NUMBER. getStartupCodeSize reuses the private stream overload, so the header
 * check and the length read share one open stream.
 */
package com.meituan.android.mrn.utils;

import com.meituan.android.paladin.Paladin;
import com.meituan.dio.easy.DioFile;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.io.InputStream;

import unnamed.ByteArrayUtils;

public class RAMBundleUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(6164270748050235123L);
    }

    /**
     * This is the value expected from the first four bytes of an indexed RAM bundle, as returned
     * by ByteArrayUtils.readInt with its third argument false.
     */
    public static final int RAM_BUNDLE_MAGIC_NUMBER = 0xfb0bd1e5;

    public static boolean isIndexedRAMBundle(final DioFile file) {
        Object[] args = {file};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 9300968)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 9300968);
        }
        // The method opens its own stream and closes it via try-with-resources; any IOException,
        // including one from opening or closing, yields false.
        try (InputStream in = file.getInputStream()) {
            byte[] magicNumber = new byte[4];
            in.read(magicNumber);
            return RAM_BUNDLE_MAGIC_NUMBER == ByteArrayUtils.readInt(magicNumber, 0, false);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Consumes the first four bytes of the caller's stream and leaves it open, so the caller
     * continues reading right after the header.
     */
    private static boolean isIndexedRAMBundle(final InputStream stream) {
        Object[] args = {stream};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 11504887)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 11504887);
        }
        try {
            byte[] magicNumber = new byte[4];
            stream.read(magicNumber);
            return RAM_BUNDLE_MAGIC_NUMBER == ByteArrayUtils.readInt(magicNumber, 0, false);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * @param file bundle文件
     * @return 大于0为startup段长度，否则为-1
     */
    public static int getStartupCodeSize(final DioFile file) {
        Object[] args = {file};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 2647531)) {
            return (Integer) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 2647531);
        }
        try (InputStream in = file.getInputStream()) {
            // After the magic number, the next four bytes are skipped and bytes 8 to 11 are read
            // as the startup code length; a file that is not an indexed RAM bundle, or any
            // IOException, gives -1.
            if (isIndexedRAMBundle(in)) {
                in.skip(4);
                byte[] len = new byte[4];
                in.read(len);
                return ByteArrayUtils.readInt(len, 0, false);
            }
        } catch (IOException e) {
            return -1;
        }
        return -1;
    }
}
