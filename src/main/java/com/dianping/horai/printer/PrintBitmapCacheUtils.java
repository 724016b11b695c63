/*
 * Keeps one process-wide map of print images, keyed by each PrintBitmap's getMd5Url, so that
 * printing can look up a ready bitmap by url and size. update decodes two templates on a new
 * thread, drops entries that neither template uses any more, adds new ones and queues their
 * downloads on PrintBitmapThreadPool. Each finished download calls save to attach its bitmap, then
 * asks hasNotDownloadedImage whether any entry is still empty. getPrintBitmap and
 * getAllPrintBitmap read the same map, and clear empties it.
 */
package com.dianping.horai.printer;

import android.graphics.Bitmap;

import com.dianping.horai.utils.CommonUtilsKt;
import com.dianping.znct.holy.printer.core.utils.PrinterLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 描述：打印图片的缓存工具类
 * 功能: 放入和取出打印图片
 */
public class PrintBitmapCacheUtils {
    /**
     * When PatchProxy.isSupport reports a patch registered here for a method, the method hands its
     * arguments to accessDispatch and skips its own body; the same guard opens every method in
     * this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A ConcurrentHashMap lets update's background thread, download threads and callers iterate
     * and change it at the same time without ConcurrentModificationException.
     */
    private static ConcurrentHashMap<String, PrintBitmap> bitmapMap;
    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "ba9aec98e28aebf5cf37bbb313f64d9e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "ba9aec98e28aebf5cf37bbb313f64d9e", new Class[0], Void.TYPE);
        } else {
            bitmapMap = new ConcurrentHashMap<>();
        }
    }

    public PrintBitmapCacheUtils() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "20b9ff3dd4462873867d65390f801f2a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "20b9ff3dd4462873867d65390f801f2a", new Class[0], Void.TYPE);
        }
    }

    /**
     * Only fills an entry that is already in the map, so a download that finishes after update or
     * clear removed its key is dropped rather than added back.
     */
    synchronized public static void save(String md5Url, Bitmap bitmap) {
        if (PatchProxy.isSupport(new Object[]{md5Url, bitmap}, null, changeQuickRedirect, true, "a9354911b8fdf341747482daba824137", 4611686018427387904L, new Class[]{String.class, Bitmap.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{md5Url, bitmap}, null, changeQuickRedirect, true, "a9354911b8fdf341747482daba824137", new Class[]{String.class, Bitmap.class}, Void.TYPE);
            return;
        }
        PrintBitmap printBitmap = bitmapMap.get(md5Url);
        if (printBitmap != null) {
            // Changes the shared PrintBitmap in place, so any caller that already holds it from
            // getPrintBitmap or getAllPrintBitmap sees the new bitmap.
            printBitmap.setBitmap(bitmap);
        }
    }

    public static List<PrintBitmap> getAllPrintBitmap() {
        // The returned list is a snapshot, so later map changes don't alter it, but it holds the
        // same PrintBitmap objects as the map.
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "47f462fedc80ec18fad152457ca5cb1b", 4611686018427387904L, new Class[0], List.class) ? (List) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "47f462fedc80ec18fad152457ca5cb1b", new Class[0], List.class) : new ArrayList(bitmapMap.values());
    }

    public static void clear() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "a27793bbb8ea75e04b1b33adf559835f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "a27793bbb8ea75e04b1b33adf559835f", new Class[0], Void.TYPE);
        } else {
            // Downloads still running after this find no entry in save, so their bitmaps are
            // discarded.
            bitmapMap.clear();
        }
    }

    public static PrintBitmap getPrintBitmap(String url, int width, int height) {
        if (PatchProxy.isSupport(new Object[]{url, new Integer(width), new Integer(height)}, null, changeQuickRedirect, true, "7aa4b6f594bca98d16730338e6b21753", 4611686018427387904L, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, PrintBitmap.class)) {
            return (PrintBitmap) PatchProxy.accessDispatch(new Object[]{url, new Integer(width), new Integer(height)}, null, changeQuickRedirect, true, "7aa4b6f594bca98d16730338e6b21753", new Class[]{String.class, Integer.TYPE, Integer.TYPE}, PrintBitmap.class);
        }
        // A hit needs this key to match the one update stored from printBitmap.getMd5Url() for the
        // same url, width and height.
        String key = PrintBitmap.getMd5Url(url, width, height);
        // Null when the image isn't cached; an entry that is found can still have a null bitmap
        // while its download is pending or after it failed.
        return bitmapMap.get(key);
    }

    public static boolean hasNotDownloadedImage() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "b85a7d5f99314b19fadd7ede609a5cd5", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "b85a7d5f99314b19fadd7ede609a5cd5", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Returns true at the first entry without a bitmap; an empty map gives false. A failed
        // download leaves its entry empty, so this stays true until a later download succeeds.
        for (Map.Entry<String, PrintBitmap> entry : bitmapMap.entrySet()) {
            if (entry.getValue().getBitmap() == null) {
                return true;
            }
        }
        return false;
    }

    synchronized public static void update(final String template58, final String template80, final boolean isSendAllDownloadedEvent) {
        if (PatchProxy.isSupport(new Object[]{template58, template80, new Byte(isSendAllDownloadedEvent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "8ed760b7a38b109cbbd55381d92910d1", 4611686018427387904L, new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{template58, template80, new Byte(isSendAllDownloadedEvent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "8ed760b7a38b109cbbd55381d92910d1", new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE);
        } else {
            // The lock only covers starting this thread, so two update calls can still run their
            // bodies at the same time.
            new Thread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // java.lang.Runnable
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c2ba490c737b65940d2303be58c91c90", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c2ba490c737b65940d2303be58c91c90", new Class[0], Void.TYPE);
                        return;
                    }
                    // The set merges images that both templates use, relying on PrintBitmap's own
                    // equality, so each image is kept and downloaded once.
                    Set<PrintBitmap> printBitmapSet = new HashSet<>();
                    printBitmapSet.addAll(PrintBitmapDecodeUtils.decode(template58));
                    printBitmapSet.addAll(PrintBitmapDecodeUtils.decode(template80));
                    // Removing through the entry-set iterator is supported by ConcurrentHashMap
                    // and removes the key from the map itself.
                    Iterator<Map.Entry<String, PrintBitmap>> listIterator = bitmapMap.entrySet().iterator();
                    while (listIterator.hasNext()) {
                        Map.Entry<String, PrintBitmap> entry = listIterator.next();
                        if (!printBitmapSet.contains(entry.getValue())) {
                            PrinterLog.d("remove " + entry.getValue().getUrl());
                            listIterator.remove();
                        }
                    }
                    for (PrintBitmap printBitmap : printBitmapSet) {
                        // An existing entry is kept, so a bitmap that is already loaded isn't
                        // replaced by the fresh object from this decode.
                        if (!bitmapMap.containsKey(printBitmap.getMd5Url())) {
                            bitmapMap.put(printBitmap.getMd5Url(), printBitmap);
                        }
                        // The downloading flag is read on the object from this decode pass, not on
                        // the stored entry; the result still reaches the stored entry because save
                        // looks it up by md5Url.
                        if (!printBitmap.isDownloading()) {
                            PrintBitmapThreadPool.getInstance().download(CommonUtilsKt.app(), printBitmap, isSendAllDownloadedEvent);
                        }
                    }
                }
            }).start();
        }
    }
}
