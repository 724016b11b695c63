/*
 * Holds a NetworkTunnel and an MssUploader for download work, plus a Handler bound to the main
 * Looper that all instances share. The no-argument constructor chains to the two-argument one with
 * nulls, so both fields start out null on that path.
 */
package com.meituan.android.mss.download;

import android.os.Handler;
import android.os.Looper;

import com.meituan.android.mss.net.MssUploader;
import com.meituan.android.mss.net.NetworkTunnel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DownloadManager2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("fe44b3019f068b508ff0f74208621c21");
    }

    /**
     * Created when the class is first initialized; anything posted to this Handler runs on the
     * main thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public NetworkTunnel config;

    public MssUploader client;

    public DownloadManager2() {
        // The chained constructor runs first, including its own dispatch check, before this
        // constructor's isSupport check.
        this(null, null);
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9488079)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9488079);
        }
    }

    public DownloadManager2(NetworkTunnel config, MssUploader client) {
        if (PatchProxy.isSupport(new Object[]{config, client}, this, changeQuickRedirect, 6682644)) {
            PatchProxy.accessDispatch(new Object[]{config, client}, this, changeQuickRedirect, 6682644);
            return;
        }
        this.client = client;
        this.config = config;
    }
}
