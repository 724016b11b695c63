/*
 * Collector that downloads the compiler logs from the debug server's default host into its log
 * file.
 */
package com.meituan.android.mrn.debug.logcollect;

import android.content.Context;

import com.meituan.android.mrn.debug.BundleDebugServerHostManager;
import com.meituan.android.mrn.utils.NetworkUtils;
import com.meituan.android.paladin.b;

import java.io.File;
import java.io.IOException;

public class BundleCompileLogCollector extends OneTimeCollector {

    public static final String NAME = "compiler-env";
    public static final String FILE_NAME = "compiler-logs.zip";

    static {
        b.a(420736995753536929L);
    }

    public BundleCompileLogCollector(Context context, File file) {
        super(context, file);
    }

    @Override
    public void collect() {
        String url = String.format("http://%s/download/compiler-logs",
                BundleDebugServerHostManager.INSTANCE.getDefaultDebugHost());
        try {
            // Blocks the calling thread until the download finishes; an IOException is passed to
            // onError instead of being thrown.
            NetworkUtils.downloadFileSync(url, getLogFile());
        } catch (IOException e) {
            onError(e);
        }
    }
}
