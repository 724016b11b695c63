package com.meituan.android.mrn.update;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

/**
 * Installs one bundle the update server named: unless the config says it is installed already,
 * the bundle's zip is fetched from its url, checked against its md5 and handed to the config to
 * install. The listener hears the start, then success or failure.
 */
public class BundleInstaller {
    private static final int DEFAULT_TIMEOUT_MS = 30000;

    private final Context context;
    private final BundleInstallConfig config;

    public BundleInstaller(Context context, BundleInstallConfig config) {
        this.context = context;
        this.config = config;
    }

    /**
     * Installs {@code bundle}; with {@code bringToFront} the install is for a page waiting on it.
     */
    public void installBundleWithMetaBundles(ResponseBundle bundle, boolean bringToFront, BundleInstallListener listener) {
        if (bundle == null || TextUtils.isEmpty(bundle.name) || TextUtils.isEmpty(bundle.version)) {
            fail(listener, bundle, bringToFront, new BundleInstallFailError(-1, "bundle name or version is empty"));
            return;
        }
        if (listener != null) {
            listener.onBundleInstallStart(new BundleInstallListener.BundleInstallStartEvent(bundle.name, bundle.version,
                    BundleInstallType.FULL));
        }
        long start = System.currentTimeMillis();
        if (!config.needToInstallBundle(bundle.name, bundle.version, false)) {
            succeed(listener, bundle, bringToFront, null, start, 0, 0);
            return;
        }
        if (TextUtils.isEmpty(bundle.url)) {
            fail(listener, bundle, bringToFront, new BundleInstallFailError(-1, "bundle " + bundle.name + " has no url"));
            return;
        }
        File file = null;
        try {
            File dir = context != null ? context.getCacheDir() : new File(System.getProperty("java.io.tmpdir"));
            file = new File(dir, "mrn_" + bundle.name + "_" + bundle.version + ".zip");
            long requestStart = System.currentTimeMillis();
            int bytes = download(bundle.url, file);
            int responseTime = (int) (System.currentTimeMillis() - requestStart);
            String expectedMd5 = !TextUtils.isEmpty(bundle.zipMd5) ? bundle.zipMd5 : bundle.md5;
            if (!TextUtils.isEmpty(expectedMd5) && !expectedMd5.equalsIgnoreCase(md5(file))) {
                fail(listener, bundle, bringToFront, new BundleInstallFailError(-2, "md5 of " + bundle.name + " does not match"));
                return;
            }
            if (!config.installBundle(bundle.name, bundle.version, file, new BundleInstallOptions())) {
                fail(listener, bundle, bringToFront, new BundleInstallFailError(-3, "installing " + bundle.name + " failed"));
                return;
            }
            succeed(listener, bundle, bringToFront, file, start, responseTime, bytes);
        } catch (IOException e) {
            fail(listener, bundle, bringToFront, new BundleInstallFailError(-4, "downloading " + bundle.name + " failed", e));
        } finally {
            if (file != null) {
                file.delete();
            }
        }
    }

    private int download(String url, File target) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        int timeout = config.getDownloadTimeout() > 0 ? config.getDownloadTimeout() : DEFAULT_TIMEOUT_MS;
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            int total = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    total += n;
                }
            }
            return total;
        } finally {
            connection.disconnect();
        }
    }

    private static String md5(File file) throws IOException {
        try (InputStream in = new java.io.FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    private static void succeed(BundleInstallListener listener, ResponseBundle bundle, boolean bringToFront, File file,
            long start, int responseTime, int bytes) {
        if (listener != null) {
            listener.onBundleInstallSuccess(new BundleInstallListener.BundleInstallSuccessEvent(bundle, bundle.name,
                    bundle.version, null, file, BundleInstallType.FULL, bringToFront, false, start, responseTime, bytes,
                    false));
        }
    }

    private static void fail(BundleInstallListener listener, ResponseBundle bundle, boolean bringToFront,
            BundleInstallFailError error) {
        if (listener != null) {
            listener.onBundleInstallFail(new BundleInstallListener.BundleInstallFailEvent(
                    bundle == null ? null : bundle.name, bundle == null ? null : bundle.version, error,
                    BundleInstallType.FULL, bringToFront, false, false));
        }
    }
}
