/*
 * Downloads print images on a shared thread pool and turns them into printable black-and-white
 * bitmaps. download marks a PrintBitmap as downloading and queues a task that loads the image
 * through ImageLoadUtils. The task then sizes it to the requested size and the paper width with
 * getResizedBitmap, thresholds it with img2bwn, and stores it with PrintBitmapCacheUtils.save.
 * When asked, the task posts AllPrintImageDownloadedEvent on the default EventBus once the cache
 * has no empty entries.
 */
package com.dianping.horai.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.dianping.horai.dataservice.AllPrintImageDownloadedEvent;
import com.dianping.horai.utils.CommonUtilsKt;
import com.dianping.horai.utils.ImageLoadUtils;
import com.dianping.znct.holy.printer.core.DishMerchantPrinterManager;
import com.dianping.znct.holy.printer.core.utils.PrinterLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：打印图片下载的线程池
 * 功能：在线程池中下载打印图片
 */
public class PrintBitmapThreadPool {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One instance is made when the class loads; getInstance returns it, so every download shares
     * one executor.
     */
    private static PrintBitmapThreadPool printThreadPoolManager;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "95fc0ae1094c24179ac261e1462316fe", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "95fc0ae1094c24179ac261e1462316fe", new Class[0], Void.TYPE);
        } else {
            printThreadPoolManager = new PrintBitmapThreadPool();
        }
    }

    private ExecutorService executorService;

    public PrintBitmapThreadPool() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "abee38e6ae5f0c22f2a8331450351da8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "abee38e6ae5f0c22f2a8331450351da8", new Class[0], Void.TYPE);
        } else {
            // A cached pool starts a new thread whenever none is idle, so the number of downloads
            // running at once has no limit.
            this.executorService = Executors.newCachedThreadPool();
        }
    }

    public static PrintBitmapThreadPool getInstance() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "a4ce92cbbcd64641eced0afd1d6bb02c", 4611686018427387904L, new Class[0], PrintBitmapThreadPool.class) ? (PrintBitmapThreadPool) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "a4ce92cbbcd64641eced0afd1d6bb02c", new Class[0], PrintBitmapThreadPool.class) : printThreadPoolManager;
    }

    public void download(final Context context, final PrintBitmap printBitmap, final boolean isSendAllDownloadedEvent) {
        if (PatchProxy.isSupport(new Object[]{context, printBitmap, new Byte(isSendAllDownloadedEvent ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "361bdb13c9b40467b27c709e212bdbc5", 4611686018427387904L, new Class[]{Context.class, PrintBitmap.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, printBitmap, new Byte(isSendAllDownloadedEvent ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "361bdb13c9b40467b27c709e212bdbc5", new Class[]{Context.class, PrintBitmap.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        PrinterLog.d("download add : " + printBitmap.getUrl());
        // Set on the calling thread before queueing, so an update that runs right after this sees
        // the flag on this object and doesn't queue it twice.
        printBitmap.setDownloading(true);
        this.executorService.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "985287613063b12b9b5d647dc74e3492", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "985287613063b12b9b5d647dc74e3492", new Class[0], Void.TYPE);
                    return;
                }
                PrinterLog.d("download start : " + printBitmap.getUrl());
                Bitmap bitmap = ImageLoadUtils.getImageUriBitmap(context, printBitmap.getUrl());
                // Cleared whether or not the load succeeded, so a failed image can be queued again
                // by a later update.
                printBitmap.setDownloading(false);
                if (bitmap != null) {
                    Bitmap resizedBitmap = PrintBitmapThreadPool.getResizedBitmap(bitmap, printBitmap.getWidth(), printBitmap.getHeight());
                    PrintBitmapCacheUtils.save(printBitmap.getMd5Url(), resizedBitmap);
                    PrinterLog.d("download end : " + printBitmap.getUrl());
                    // Checked after save, so this image already counts as loaded; any other entry
                    // still empty, including a failed one, holds the event back.
                    if (isSendAllDownloadedEvent && !PrintBitmapCacheUtils.hasNotDownloadedImage()) {
                        EventBus.getDefault().post(new AllPrintImageDownloadedEvent());
                    }
                } else {
                    PrinterLog.d("download failed : " + printBitmap.getUrl());
                }
            }
        });
    }

    /**
     * A zero target side is derived from the source aspect ratio, with integer division. For a
     * 600x200 source with width 300 and height 0, the height becomes 200*300/600 = 100, and zero
     * for both keeps the source size.
     */
    public static Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
        if (PatchProxy.isSupport(new Object[]{bm, new Integer(newWidth), new Integer(newHeight)}, null, changeQuickRedirect, true, "2cb940391cc4c36d84e9d04ca8df9944", 4611686018427387904L, new Class[]{Bitmap.class, Integer.TYPE, Integer.TYPE}, Bitmap.class)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{bm, new Integer(newWidth), new Integer(newHeight)}, null, changeQuickRedirect, true, "2cb940391cc4c36d84e9d04ca8df9944", new Class[]{Bitmap.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        }
        int width = bm.getWidth();
        int height = bm.getHeight();
        if (newWidth == 0 && newHeight == 0) {
            newWidth = width;
            newHeight = height;
        } else if (newWidth == 0) {
            newWidth = (width * newHeight) / height;
        } else if (newHeight == 0) {
            newHeight = (height * newWidth) / width;
        }
        // Any side that truncated to 0 is raised to 1, so the scale factors below are never zero.
        if (newWidth <= 0) {
            newWidth = 1;
        }
        if (newHeight <= 0) {
            newHeight = 1;
        }
        int printerWidth = 360;
        // A paper type of 1 raises the width cap from 360 to 530.
        boolean isSplitPrintTemplate = DishMerchantPrinterManager.getPrinterPaperType(CommonUtilsKt.app()) == 1;
        if (isSplitPrintTemplate) {
            printerWidth = 530;
        }
        // An image wider than the cap is shrunk with its ratio kept. For an 800x400 target and a
        // cap of 360, the height becomes 400*360/800 = 180 and the width 360.
        if (newWidth > printerWidth) {
            newHeight = (newHeight * printerWidth) / newWidth;
            newWidth = printerWidth;
        }
        // The scale factors are taken against the source's real size, so createBitmap gives
        // exactly newWidth by newHeight, with filtering on.
        float scaleWidth = ((float) newWidth) / ((float) width);
        float scaleHeight = ((float) newHeight) / ((float) height);
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return img2bwn(Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true));
    }

    public static Bitmap img2bwn(Bitmap bmp) {
        if (PatchProxy.isSupport(new Object[]{bmp}, null, changeQuickRedirect, true, "d88c60355299e2bcce7002931fa731b4", 4611686018427387904L, new Class[]{Bitmap.class}, Bitmap.class)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{bmp}, null, changeQuickRedirect, true, "d88c60355299e2bcce7002931fa731b4", new Class[]{Bitmap.class}, Bitmap.class);
        }
        // The copy is mutable ARGB_8888 so setPixel can write to it, while the bitmap passed in is
        // left unchanged.
        Bitmap bitmap = bmp.copy(Bitmap.Config.ARGB_8888, true);
        for (int i = 0; i < bitmap.getWidth(); i++) {
            for (int j = 0; j < bitmap.getHeight(); j++) {
                int col = bitmap.getPixel(i, j);
                // The masks pull out the alpha, blue, green and red bytes of the ARGB pixel; the
                // brightness is 0.3 red plus 0.59 green plus 0.11 blue.
                int alpha = col & -16777216;
                int gamma = col & 255;
                int gamma2 = (col & 65280) >> 8;
                int gamma3 = (int) (((((float) gamma2) * 0.59) + (((float) ((col & 16711680) >> 16)) * 0.3)) + (((float) gamma) * 0.11));
                // Any pixel with brightness below 220 becomes black and the rest white, and alpha
                // is kept. A grey of 200 turns black, and 230 turns white.
                int newGamma = gamma3 < 220 ? 0 : 255;
                bitmap.setPixel(i, j, alpha | (newGamma << 16) | (newGamma << 8) | newGamma);
            }
        }
        // Drawing onto an opaque white canvas (-1) makes transparent areas white; the result is a
        // new ARGB_4444 bitmap of the same size.
        Bitmap blackImage = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(blackImage);
        canvas.drawColor(-1);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
        return blackImage;
    }
}
