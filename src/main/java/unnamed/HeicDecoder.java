/*
 * Decodes HEIC image streams into RGB_565 bitmaps through HEIFDec and keeps a persisted set of
 * URLs under the key "mic_url_set". addMicUrl and removeMicUrl put a URL into that set and take it
 * out again. The first completed run of reportCrashIfAny on an instance appends any URLs still
 * stored to the metrics' subErrMsg with a "mic jni crash" label, then empties the set. The lazily
 * created singleton holds the storage handle, the lock that serializes reads and writes of the
 * set, and the flag that limits that check to one run. isHeic and isHeicSupported let callers test
 * a stream and the device before taking this path.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Build;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.gifbitmap.HEIFDecodeException;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.libheif.HEIFDec;
import com.meituan.android.libheif.HEIFItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Set;

public class HeicDecoder {
    static {
        com.meituan.android.paladin.a.c(4682636657151980528L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * True from construction until reportCrashIfAny completes one read-and-clear; while it stays
     * true, each call retries the check.
     */
    public boolean needsCheck;
    /**
     * volatile so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    public static volatile HeicDecoder instance;
    /**
     * Guards the one-time check and each read-modify-write of the stored set, so an add and a
     * remove cannot overwrite each other's result.
     */
    public Object lock;
    /**
     * Opened on first need under the channel "mic_url_channel"; it stays null if opening throws,
     * and callers then return without touching the set.
     */
    public CIPStorageCenter storage;
    /**
     * Defaults to false, so isHeicSupported returns false until this is set to true.
     */
    public static boolean useArm64;

    public HeicDecoder() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = HeicDecoder.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 11601098)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 11601098);
            return;
        }
        lock = new Object();
        needsCheck = true;
    }

    public static HeicDecoder getInstance() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = HeicDecoder.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 14383217)) {
            return (HeicDecoder) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 14383217);
        }
        // Double-checked: the outer test skips locking once the instance exists, and the inner
        // test stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (HeicDecoder.class) {
                if (instance == null) {
                    instance = new HeicDecoder();
                }
            }
        }
        return instance;
    }

    /**
     * Carries the HEIFItem error code alongside the bitmap; decode builds one only after
     * isSuccess, so errCode is whatever code a successful item reports.
     */
    public static class DecodeResult {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int errCode;
        public Bitmap bitmap;

        public DecodeResult(int errCode, Bitmap bitmap) {
            Object[] os = {new Integer(errCode), bitmap};
            ChangeQuickRedirect changeQuickRedirect = DecodeResult.changeQuickRedirect;
            if (PatchProxy.isSupport(os, this, changeQuickRedirect, 6474863)) {
                PatchProxy.accessDispatch(os, this, changeQuickRedirect, 6474863);
                return;
            }
            this.errCode = errCode;
            this.bitmap = bitmap;
        }
    }

    public DecodeResult decode(InputStream inputStream, BitmapPool pool) {
        Object[] os = {inputStream, pool};
        ChangeQuickRedirect changeQuickRedirect = HeicDecoder.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 4989525)) {
            return (DecodeResult) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 4989525);
        }
        // The whole stream is buffered first because HEIFDec.decode takes a byte array and its
        // length.
        byte[] bytes = readBytes(inputStream);

        System.currentTimeMillis();

        HEIFItem item = HEIFDec.decode(bytes, bytes.length);

        // A failed decode throws instead of returning a DecodeResult, with the error and sub-error
        // codes in the message.
        if (!item.isSuccess()) {
            throw new HEIFDecodeException("decode error with code: " + item.getErrCode() + " subErr: " + item.getSubErrCode());
        }
        int errCode = item.getErrCode();
        // A pooled bitmap of this size and config is reused when the pool has one; otherwise a new
        // one is allocated.
        Bitmap bitmap = pool.get(item.getWidth(), item.getHeight(), Bitmap.Config.RGB_565);
        if (bitmap == null)
            bitmap = Bitmap.createBitmap(item.getWidth(), item.getHeight(), Bitmap.Config.RGB_565);
        // RGB_565 uses two bytes per pixel, so item.getData() must hold at least width*height*2
        // bytes for the copy: a 100x50 image needs 10000.
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(item.getData()));
        return new DecodeResult(errCode, bitmap);
    }

    public void reportCrashIfAny(ImageLoadMetrics metrics) {
        Object[] os = {metrics};
        ChangeQuickRedirect changeQuickRedirect = HeicDecoder.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 14601719)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 14601719);
            return;
        }
        // Without metrics there is nowhere to report, so the check is put off and needsCheck stays
        // true.
        if (metrics == null) return;
        synchronized (lock) {
            if (needsCheck) {
                if (storage == null) {
                    try {
                        storage = CIPStorageCenter.instance(null, "mic_url_channel");
                    } catch (Exception e) {
                        // If the storage cannot be opened, the flag stays set and the next call
                        // tries again.
                        return;
                    }
                }
                Set<String> set = storage.getStringSet("mic_url_set", new HashSet<String>());
                // A stored set holding a and b adds " mic jni crash: [a, b]" to subErrMsg, in the
                // set's own order.
                if (set.size() > 0) {
                    metrics.subErrMsg += " mic jni crash: " + set.toString();
                }
                // Clearing the stored set and the flag together means each leftover URL is
                // reported at most once and the check runs at most once per instance.
                storage.setStringSet("mic_url_set", new HashSet<String>());
                needsCheck = false;
            }
        }
    }

    /**
     * Reads in 4096-byte chunks until end of stream. An IOException ends the read and is thrown
     * as a HEIFDecodeException. The stream is not closed here.
     */
    public byte[] readBytes(InputStream inputStream) {
        Object[] os = {inputStream};
        ChangeQuickRedirect changeQuickRedirect = HeicDecoder.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 10225174)) {
            return (byte[]) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 10225174);
        }
        ByteArrayOutputStream byteBuff = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = inputStream.read(buffer, 0, 4096)) != -1) {
                byteBuff.write(buffer, 0, n);
            }
        } catch (IOException e) {
            throw new HEIFDecodeException("read error: " + e.getMessage());
        }
        // An empty stream yields a zero-length array, which is still passed on to the decoder.
        return byteBuff.toByteArray();
    }

    public boolean isHeic(InputStream inputStream) {
        Object[] os = {inputStream};
        ChangeQuickRedirect changeQuickRedirect = HeicDecoder.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 12708771)) {
            return (Boolean) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 12708771);
        }
        String type = "";
        try {
            byte[] head = new byte[12];
            inputStream.read(head);
            // Bytes 8 to 11 hold the major brand of the ISO base media file type box; a short read
            // leaves zeros in the unread slots, so the brand cannot match.
            type = new String(new byte[]{head[8], head[9], head[10], head[11]});
            //读取文件头的12个字节，第8到11个字节为文件类型标识
        } catch (Exception e) {

        } finally {
            try {
                // reset rewinds only if the caller marked the stream before calling; otherwise its
                // IOException is swallowed and the stream stays up to 12 bytes ahead.
                inputStream.reset();
            } catch (IOException e) {
            } //流reset，重新读，不然，则流中的数据发生了偏移，
        }
        // Only the exact lowercase brand matches; a failed read gives false.
        return "heic".equals(type);
    }

    public void addMicUrl(String url, ImageLoadMetrics metrics) {
        Object[] os = {url, metrics};
        ChangeQuickRedirect changeQuickRedirect = HeicDecoder.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 15467443)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 15467443);
            return;
        }
        // The pending check runs before the new URL is written, so a URL added now is never
        // mistaken for a leftover and cleared at once.
        reportCrashIfAny(metrics);
        if (storage == null) {
            try {
                storage = CIPStorageCenter.instance(null, "mic_url_channel");
            } catch (Exception e) {
                return;
            }
        }
        synchronized (lock) {
            // The set is read, changed and written back under the lock, so concurrent adds and
            // removes each keep the other's change.
            Set<String> set = storage.getStringSet("mic_url_set", new HashSet<String>());
            set.add(url);
            storage.setStringSet("mic_url_set", set);
        }
    }

    public void removeMicUrl(String url, ImageLoadMetrics metrics) {
        Object[] os = {url, metrics};
        ChangeQuickRedirect changeQuickRedirect = HeicDecoder.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 128740)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 128740);
            return;
        }
        // The pending check runs here too, so a remove can trigger the one-time report.
        reportCrashIfAny(metrics);
        if (storage == null) {
            try {
                storage = CIPStorageCenter.instance(null, "mic_url_channel");
            } catch (Exception e) {
                return;
            }
        }
        synchronized (lock) {
            Set<String> set = storage.getStringSet("mic_url_set", new HashSet<String>());
            // Removing a URL that is not stored leaves the set unchanged, but it is still written
            // back.
            set.remove(url);
            storage.setStringSet("mic_url_set", set);
        }
    }

    public boolean isHeicSupported() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = HeicDecoder.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 14891711)) {
            return (Boolean) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 14891711);
        }
        // Needs both a 64-bit ARM primary ABI and useArm64; either one alone gives false.
        return Build.CPU_ABI.equals("arm64-v8a") && useArm64;
    }
}
