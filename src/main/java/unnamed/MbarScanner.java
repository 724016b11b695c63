/*
 * Wraps a scan component made by PrinterServiceFactory, feeding it camera frames and pairing its
 * start and stop with calls on the ScanReporter singleton. The constructor initializes MbarConfig,
 * sets up the reporter, prepares MbarConfig and only then creates the component. Frames reach the
 * component first, and the raw image is reported afterwards only when MbarConfig.reportRawImage
 * and the caller's enableEdfu are both true. Each method first asks PatchProxy for a redirect and,
 * if there is one, dispatches to it and skips its own body.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;

import com.dianping.nvnetwork.NVGlobal;
import com.meituan.android.edfu.edfucamera.argorithm.RawImage;
import com.meituan.android.edfu.mbar.util.MbarConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MbarScanner {
    static {
        com.meituan.android.paladin.a.c(6348240931382255406L);
    }
    public static final String TAG = MbarScanner.class.getSimpleName();
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by the constructor, and every instance method dereferences it without a null check.
     */
    public PrinterService scanner; //扫码组件
    public Context context;

    public MbarScanner(Context context, MediaEventListener list) {
        Object[] args = {context, list};
        ChangeQuickRedirect changeQuickRedirect = MbarScanner.changeQuickRedirect;
        // With a redirect, the constructor returns before context or scanner is assigned.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7073694)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7073694);
            return;
        }
        this.context = context;
        MbarConfig.getInstance().init(context);
        // Falls back to 0 when NVGlobal is not initialized or reports a non-positive id, so the
        // reporter then receives the string "0".
        int appId = NVGlobal.isInit() && NVGlobal.appId() > 0 ? NVGlobal.appId() : 0;
        ScanReporter.getInstance(context)
                .init(new ReporterConfig.Builder().setAppId(appId + "").setBizName("mbar").setDebug(false).build());
        MbarConfig.prepare(context);
        scanner = PrinterServiceFactory.create(context, list);
    }

    public void feedFrame(@NonNull byte[] data, int width, int height, boolean isCover, Rect previewBounds, RawImage rawImage, boolean enableEdfu) {
        // Booleans go into the PatchProxy argument array as the bytes 1 or 0.
        Object[] args = {data, width, height, isCover ? (byte) 1 : (byte) 0, previewBounds, rawImage, enableEdfu ? (byte) 1 : (byte) 0};
        ChangeQuickRedirect changeQuickRedirect = MbarScanner.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9181599)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9181599);
            return;
        }
        // enableEdfu is not passed to the component; it only gates the raw-image report below.
        scanner.onFrame(data, width, height, isCover, previewBounds, rawImage);
        if (MbarConfig.reportRawImage && enableEdfu) {
            ScanReporter.getInstance(context).reportImage(rawImage, null);
        }
    }

    public void start() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MbarScanner.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2671459)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2671459);
            return;
        }
        // The component starts before the reporter is told, and stop keeps the same order.
        scanner.start();
        ScanReporter.getInstance(context).onStart();
    }

    public void stop() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MbarScanner.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9029346)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9029346);
            return;
        }
        scanner.stop();
        ScanReporter.getInstance(context).onStop();
    }

    public boolean isRunning() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MbarScanner.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4483168)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4483168);
        }
        return scanner.isRunning();
    }

    public void release() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MbarScanner.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15357886)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15357886);
            return;
        }
        // Unlike start and stop, this makes no reporter call.
        scanner.release();
    }
}
