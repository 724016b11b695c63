/*
 * Bound Android service that exposes a printer to other processes through the AIDL binder
 * `printBinder`. Each binder call is forwarded to the `PrintController` created in `onCreate`.
 * That controller also receives the same callback list that `registerCallback` fills, so it can
 * reach the registered clients. `open` binds the device service and opens the controller. The
 * text, QR and image methods queue content only while the controller status is 0, and `start` and
 * `close` pass straight through. Images are first written by hand as a 1-bit BMP file, and only
 * that file's path is given to the controller.
 */
package com.landicorp.pos.device.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.Log;

import com.landicorp.android.eptapi.a;
import com.landicorp.android.eptapi.exception.ReloginException;
import com.landicorp.android.eptapi.exception.ReqeustException;
import com.landicorp.android.eptapi.exception.ServiceOccupiedException;
import com.landicorp.android.eptapi.exception.UnsupportMultiProcess;
import com.landicorp.pos.device.printUtil.PrintController;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class PrintService extends Service {

    /**
     * Assigned in `onCreate`, which Android runs before `onBind`, so every binder method can
     * dereference it.
     */
    private PrintController printController;

    /**
     * Shared with the controller through `getInstance`, so callbacks registered over the binder
     * are the ones the controller holds.
     */
    private RemoteCallbackList<IPrintCallback> callbacks = new RemoteCallbackList<>();

    /**
     * Static, so it is shared by every instance of this class in the process; `open` sets it and
     * `close` clears it.
     */
    private static boolean opened = false;

    @Override
    public void onCreate() {
        Log.d("PrintService", "onCreate...");
        printController = PrintController.getInstance(callbacks);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d("PrintService", "onBind...");
        // Every binding client receives this same stub, so all clients drive one controller and
        // one `opened` flag.
        return printBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.d("PrintService", "onUnbind...");
        // The base `Service` implementation returns false, so `onRebind` is not requested for
        // later bindings.
        return super.onUnbind(intent);
    }


    /*** Service方法实现类***/
    private AidlPrint.Stub printBinder = new AidlPrint.Stub() {
        @Override
        public void printText(int fontSize, int gray, int freqMode, String text) throws RemoteException {
            // Text is queued only when the status is 0. In any other state the call returns
            // silently and the caller gets no error. `setFormat` runs before each `addText`.
            if (printController.getStatus() == 0) {
                System.out.println("printText[" + text + "]");
                printController.setFormat(gray, freqMode);
                printController.addText(text, fontSize);
            }
        }

        @Override
        public void printQrcode(int printHeight, int eccLevel, String code) throws RemoteException {
            // Same gate as `printText`: unless the status is 0, the QR request is dropped without
            // notice.
            if (printController.getStatus() == 0) {
                System.out.println("printQrcode[" + code + "]");
                printController.addQrcode(printHeight, eccLevel, code);
            }
        }

        @Override
        public void printImage(int level, Bitmap bmp) throws RemoteException {
            // Null bitmaps, widths above 383 and heights that are not a multiple of 8 are rejected
            // before any work. For example, 384x16 or 200x20 returns without printing.
            if (bmp == null || bmp.getWidth() > 383 || bmp.getHeight() % 8 != 0) {
                return;
            }
            // Every call overwrites this one fixed file, and `addImage` is given only the path,
            // not the bitmap.
            String path = "/storage/emulated/0/test2.bmp";
            convert1BitBmp(bmp, path);
            // The BMP is written before this check, so the file is rewritten even when the status
            // is not 0 and nothing is queued.
            if (printController.getStatus() == 0) {
                printController.addImage(level, path);
            }
        }

        @Override
        public void feedLine(int step) throws RemoteException {
            System.out.println("feedLine[" + step + "]");
            // Unlike the add methods, this call is not gated on status.
            printController.feedLine(step);
        }

        @Override
        public int open() throws RemoteException {
            // 已经打开过
            if (opened) {
                // A second `open` without an intervening `close` returns 247 and touches neither
                // the controller nor the device binding.
                return 247;
            }
            // The flag is set before binding, so `open` returns 0 even when binding only logs an
            // exception or defers to a retry.
            opened = true;
            bindDeviceService();
            // Runs as soon as `bindDeviceService` returns, including when a retry is still
            // pending.
            printController.open();
            return 0;
        }

        @Override
        public void start() {
            // Neither the `opened` flag nor the status is checked here.
            printController.start();
        }

        @Override
        public void close() throws RemoteException {
            // Runs even if `open` was never called; once the flag is cleared, the next `open`
            // binds again.
            printController.close();
            unbindDeviceService();
            opened = false;
        }

        private void bindDeviceService() {
            // The occupied, relogin and multi-process exceptions are only logged, with no retry,
            // and `open` still reports 0.
            try {
                a.a(PrintService.this);
            } catch (ServiceOccupiedException e) {
                e.printStackTrace();
            } catch (ReloginException e) {
                e.printStackTrace();
            } catch (UnsupportMultiProcess unsupportMultiProcess) {
                unsupportMultiProcess.printStackTrace();
            } catch (ReqeustException e) {
                e.printStackTrace();
                // 请求失败，稍后重试
                new Handler(getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Each failure schedules one more attempt 100 ms later on the main thread,
                        // with no limit, until a call stops throwing `ReqeustException`.
                        bindDeviceService();
                    }
                }, 100);
            }
        }

        private void unbindDeviceService() {
            a.a();
        }

        private void writeByte(OutputStream stream, int v) throws IOException {
            byte[] b = new byte[1];
            // Masks to the low 8 bits, so any larger value is truncated to its last byte.
            b[0] = (byte) (v & 0xff);
            stream.write(b);
        }

        // 小端序写入2个字节
        private void writeWord(OutputStream stream, int v) throws IOException {
            byte[] b = new byte[2];
            // Low byte first; for example 0x0102 is written as 0x02 then 0x01.
            b[0] = (byte) (v & 0xff);
            b[1] = (byte) ((v >> 8) & 0xff);
            stream.write(b);
        }

        // 小端序写入4个字节
        private void writeDword(OutputStream stream, long v) throws IOException {
            // Writes the low 32 bits little-endian; higher bits of the long are discarded.
            byte[] b = new byte[4];
            b[0] = (byte) (v & 0xff);
            b[1] = (byte) ((v >> 8) & 0xff);
            b[2] = (byte) ((v >> 16) & 0xff);
            b[3] = (byte) ((v >> 24) & 0xff);
            stream.write(b);
        }

        // 小端序写入4个字节
        private void writeLong(OutputStream stream, long v) throws IOException {
            // Produces the same bytes as `writeDword`; it is used for the width, height and
            // resolution fields.
            byte[] b = new byte[4];
            b[0] = (byte) (v & 0xff);
            b[1] = (byte) ((v >> 8) & 0xff);
            b[2] = (byte) ((v >> 16) & 0xff);
            b[3] = (byte) ((v >> 24) & 0xff);
            stream.write(b);
        }

        private int getPixel(Bitmap bmp, int x, int y) {
            if (x < bmp.getWidth() && y < bmp.getHeight()) {
                int pixel = bmp.getPixel(x, y);

                int r = Color.red(pixel);
                int g = Color.green(pixel);
                int b = Color.blue(pixel);

                // Averages the three channels and divides by 200, giving 1 for an average of
                // 200..255 and 0 below. For example, (210,220,230) averages 220 and gives 1, while
                // (150,150,150) gives 0. Alpha is not read.
                return (r + g + b) / 3 / 200;
            } else {
                // Coordinates past the right or bottom edge return 1, which selects palette entry
                // 1, so the unused bits in a row's last partial byte come out white.
                return 1;
            }
        }

        private ByteArrayOutputStream convert1BitBmp(Bitmap bmp, String outfileName) {

            if (null == bmp) {
                throw new IllegalArgumentException();
            }

            int bitWidth = bmp.getWidth();
            int bitHeight = bmp.getHeight();

            //每行按32位对齐
            int reminder = bitWidth % 32;
            // Rows are padded to a multiple of 32 bits. For width 100: 100 % 32 = 4, the pad is
            // 28, and `alignedWidth` is 128 bits, or 16 bytes per row.
            if (reminder > 0)
                reminder = 32 - reminder;

            int alignedWidth = bitWidth + reminder;

            // For example, height 16 with `alignedWidth` 128 gives 16 * 128 / 8 = 256 bytes.
            int imageDataSize = bitHeight * alignedWidth / 8;

            // Adds a 14-byte file header, a 40-byte info header and two 4-byte palette entries to
            // the pixel data, so 256 data bytes make a 318-byte file.
            int total_file_size = 14 + 40 + 8 + imageDataSize;

            try {
                // Creates the file or truncates an existing one at the fixed path.
                FileOutputStream fos = new FileOutputStream(outfileName);

                //----------14字节的文件头----------
                //bfType 文件类型（2个字节）
                writeWord(fos, 0x4D42);
                //bfSize 文件大小（4个字节）
                writeDword(fos, total_file_size);
                //bfReserved1 保留 (2个字节）
                writeWord(fos, 0);
                //bfReserved2 保留 (2个字节）
                writeWord(fos, 0);
                //bfOffbits 从文件头到实际的位图数据的偏移字节数（4个字节）
                writeDword(fos, 14 + 40 + 8);

                //----------info头----------
                //biSize Info头大小（4个字节）
                writeDword(fos, 40);

                //biWidth 图像宽度（4个字节）
                writeLong(fos, bitWidth);
                //biHeight 图像高度（4个字节）
                writeLong(fos, bitHeight);

                //biPlanes 平面数（2个字节）
                writeWord(fos, 1);
                //biBitCount 采用颜色位数（2个字节）
                writeWord(fos, 1);

                //biCompression 压缩方式（4个字节）
                writeDword(fos, 0);
                //biSizeImage 实际位图数据占用的字节数（4个字节）
                writeDword(fos, imageDataSize);
                //biXPelsPerMeter 水平分辨率（4个字节）
                writeLong(fos, 0);
                //biYPelsPerMeter 垂直分辨率像素（4个字节）
                writeLong(fos, 0);

                //处理颜色位数如果是1,4,8时,下面应是设置调色板数据
                writeDword(fos, 0);
                // The info-header fields written so far take 32 bytes. These two dwords bring the
                // header to the 40 declared in `biSize`, so the palette starts at 14 + 40 = 54 and
                // the pixels at 62.
                writeDword(fos, 2);

                //调色板
                writeByte(fos, 0);
                writeByte(fos, 0);
                writeByte(fos, 0);
                writeByte(fos, 0x0);

                // Entry 1 is white and entry 0 above is black, each stored as blue, green, red and
                // a reserved byte. A 1 from `getPixel` therefore prints white and a 0 prints
                // black.
                writeByte(fos, 0xff);
                writeByte(fos, 0xff);
                writeByte(fos, 0xff);
                writeByte(fos, 0x0);


                //位图数据
                byte[] buf = new byte[imageDataSize];
                // Source row `i` goes to buffer row `k` = bitHeight - 1 - i, because a BMP with
                // positive height stores rows bottom-up; for height 16, row 0 lands in buffer row
                // 15.
                for (int i = 0, k = bitHeight - 1; i < bitHeight; i++, k--) {
                    int r = 0;
                    // `j` advances by 8 each pass and `r` counts output bytes. A 100-pixel row
                    // therefore fills 13 bytes (j stops at 104), and the remaining bytes of the
                    // 16-byte row keep their initial 0.
                    for (int j = 0; j < bitWidth; ++r) {
                        byte pixel;
                        int p0 = getPixel(bmp, j++, i);
                        int p1 = getPixel(bmp, j++, i);
                        int p2 = getPixel(bmp, j++, i);
                        int p3 = getPixel(bmp, j++, i);
                        int p4 = getPixel(bmp, j++, i);
                        int p5 = getPixel(bmp, j++, i);
                        int p6 = getPixel(bmp, j++, i);
                        int p7 = getPixel(bmp, j++, i);
                        // The leftmost of the eight pixels goes into the highest bit of the byte.
                        pixel = (byte) (p0 << 7 | p1 << 6 | p2 << 5 | p3 << 4 | p4 << 3 | p5 << 2 | p6 << 1 | p7);
                        // `alignedWidth / 8` is the byte stride of one row, for example 16 for
                        // width 100.
                        buf[k * (alignedWidth / 8) + r] = pixel;
                    }
                }
                fos.write(buf);
                fos.flush();
                fos.close();
                // Null is returned on both paths; `printImage` ignores the result and uses only
                // the file on disk.
                return null;

            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public int getPrinterStatus() throws RemoteException {
            // Returns the raw controller status; 0 is the value the add methods require.
            return printController.getStatus();
        }

        @Override
        public void registerCallback(IPrintCallback callback) throws RemoteException {
            // A null callback is ignored rather than passed to the `RemoteCallbackList`.
            if (callback != null) {
                callbacks.register(callback);
            }
        }

        @Override
        public void unregisterCallback(IPrintCallback callback) throws RemoteException {
            if (callback != null) {
                callbacks.unregister(callback);
            }
        }
    };
}
