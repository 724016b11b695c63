/*
 * Moves Bundles between processes, replacing an oversized one with a small Bundle that carries
 * only a binder to a memory-file copy of its bytes. writeBundle measures the Bundle by writing it
 * into a Parcel. Above BundleSerializer.limitBytes, it stores the marshalled bytes through
 * MemoryFileHelper and puts the returned binder under bundleKey. On the receiving side, readBundle
 * looks for that key, removes it and rebuilds the Bundle from the stored bytes. Both methods log
 * and keep the incoming Bundle when the shared-memory step fails, and both report a
 * MP_BIG_DATA_SEND_RECEIVER metric: 1 on write, 0 on a non-empty read.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.multiprocess.MPTransactionTooLargeException;

public class BundleTransferUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String tag;
    /**
     * Key under which writeBundle stores the binder and readBundle looks for it, so both sides
     * must use the same value.
     */
    public static String bundleKey;

    static {
        com.meituan.android.paladin.a.c(-1194127055518181923L);
        tag = "BundleTransfer";
        bundleKey = "MCBundle$Key";
    }

    public static Bundle readBundle(Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect = BundleTransferUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 729306)) {
            return (Bundle) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 729306);
        }
        if (bundle == null) {
            return null;
        }
        // A Bundle with no binder under bundleKey was sent inline and is returned unchanged.
        IBinder binder = bundle.getBinder(bundleKey);
        if (binder != null) {
            // The key is removed before reading, so if reading throws, the caller still gets a
            // Bundle without the binder entry.
            bundle.remove(bundleKey);
            try {
                byte[] readBytes = MemoryFileHelper.readBytes(binder);
                bundle = BundleSerializer.bytesToBundle(readBytes);
                if (readBytes != null && readBytes.length != 0) {
                    MetricsData2.create().addValue3("MP_BIG_DATA_SEND_RECEIVER", 0).send();
                } else {
                    MPLogger.info(bundleKey, "maybeReadShareBufferToBundle：读取失败");
                }
            } catch (Throwable e) {
                // If readBytes or bytesToBundle throws, the error is logged and swallowed, and the
                // result is the incoming Bundle without its bundleKey entry.
                MPLogger.infoError(tag, e.getCause() == null ? new Throwable(e.getMessage()) : e.getCause());
            }
        }
        return bundle;
    }

    public static Bundle writeBundle(Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect = BundleTransferUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 2373230)) {
            return (Bundle) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 2373230);
        }
        if (bundle == null) {
            return null;
        }
        Bundle bundle2 = null;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // Writing into a Parcel gives the exact marshalled size, which chooses the path below; the
        // same Parcel's bytes are what get stored in shared memory.
        Parcel obtain = Parcel.obtain();
        obtain.setDataPosition(0);
        obtain.writeBundle(bundle);
        int dataSize = obtain.dataSize();
        try {
            // Only a debug host fails hard on data above maxBundleBytes; the finally block still
            // recycles the Parcel, but no cost time is logged.
            if (ServiceLocator7.getServiceHost().isDebug() && dataSize > BundleSerializer.maxBundleBytes) {
                throw new MPTransactionTooLargeException("传输的数据超过了3M");
            } else if (dataSize > BundleSerializer.limitBytes) {
                try {
                    IBinder writeBytes = MemoryFileHelper.writeBytes(obtain.marshall());
                    if (writeBytes != null) {
                        bundle2 = new Bundle();
                        bundle2.putBinder(bundleKey, writeBytes);
                    } else {
                        MPLogger.info(bundleKey, "maybeWriteBundleToShareBuffer：写入失败");
                    }
                } catch (Throwable th) {
                    MPLogger.infoError(tag, th.getCause() == null ? new Throwable(th.getMessage()) : th.getCause());
                }
                // When writeBytes returned null or threw, bundle2 stays null and the original
                // Bundle is sent, yet the metric below is still reported.
                if (bundle2 != null) {
                    bundle = bundle2;
                }
                MetricsData2.create().addValue3("MP_BIG_DATA_SEND_RECEIVER", 1).send();
            }
        } finally {
            // Runs on every path, including the debug exception, so the pooled Parcel is always
            // returned.
            obtain.recycle();
        }
        MPLogger.debugTagged(tag, "cost time = " + (SystemClock.elapsedRealtime() - elapsedRealtime));
        return bundle;
    }
}
