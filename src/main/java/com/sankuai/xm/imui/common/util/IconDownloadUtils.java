/*
 * Loads an icon for a URL through a file cache in the app cache directory, naming each file by the
 * MD5 of its URL. On a hit, the bitmap is decoded on the calling thread. On a miss, an IO-thread
 * task downloads the file, decodes it and then posts a runnable to the UI thread. Downloads write
 * to a temporary file that is renamed into place, and they report URL, headers and body length to
 * a traffic statistics object. The two nested classes delegate certificate and hostname checks to
 * the platform defaults.
 */
package com.sankuai.xm.imui.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.sankuai.xm.monitor.elephant.TrafficStatisticsContext;
import com.sankuai.xm.threadpool.scheduler.ThreadPoolScheduler;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class IconDownloadUtils {
    public IconDownloadUtils() {
    }

    public static void showIcoImageView(Context context, final View view, final String url) {
        String fileName = com.sankuai.xm.base.util.HashUtils.MD5(url);
        final String cacheFile = context.getCacheDir().getAbsolutePath() + File.separator + fileName;
        File file = new File(cacheFile);
        // Any existing file counts as a hit, and its age and size are not checked. A cached icon
        // is reused for that URL until the file is removed.
        if (file.exists()) {
            // On a hit, the file is decoded synchronously on whatever thread called
            // showIcoImageView.
            fetchIcoBitmap(cacheFile);
            ThreadPoolScheduler.getInstance().runOnUIThread(new Runnable() {
                public void run() {
                }
            });
        } else {
            // The steps run in order on one IO thread. If the download fails and no cache file
            // exists, fetchIcoBitmap gets FileNotFoundException and returns null, yet the UI
            // runnable is still posted.
            Runnable downloadTask = new Runnable() {
                public void run() {
                    IconDownloadUtils.downloadIconFile(url, cacheFile);
                    IconDownloadUtils.fetchIcoBitmap(cacheFile);
                    ThreadPoolScheduler.getInstance().runOnUIThread(new Runnable() {
                        public void run() {
                        }
                    });
                }
            };
            ThreadPoolScheduler.getInstance().runOnIOThread(downloadTask);
        }
    }

    private static void downloadIconFile(String url, String filePath) {
        HttpURLConnection connection = null;
        BufferedInputStream input = null;
        BufferedOutputStream output = null;
        File tempFile = null;
        TrafficStatisticsContext.TrafficStatistics statistics = TrafficStatisticsContext.TrafficStatistics.create();

        try {
            URL requestUrl = new URL(url);
            connection = (HttpURLConnection) requestUrl.openConnection();
            if (url.startsWith("https://")) {
                HttpsURLConnection httpsConnection = (HttpsURLConnection) connection;
                SSLContext sslContext = SSLContext.getInstance("TLS");
                // Passing null key managers, trust managers and random source makes the context
                // use the platform defaults, so server certificates are checked by the default
                // trust setup.
                sslContext.init(null, null, null);
                httpsConnection.setSSLSocketFactory(sslContext.getSocketFactory());
            }

            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            connection.setRequestMethod("GET");
            // Connect and read each give up after 30000 ms (30 seconds). A timeout surfaces as an
            // IOException, caught below.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            // Request headers must be read before getInputStream connects, because
            // HttpURLConnection rejects getRequestProperties once connected.
            statistics.setURL(connection.getURL()).setRequestHeader(connection.getRequestProperties());
            File file = new File(filePath);
            input = new BufferedInputStream(connection.getInputStream());
            // The bytes go to a temporary file in the same directory, which replaces the cache
            // file only once the download completes.
            tempFile = File.createTempFile(file.getName(), ".tmp", file.getParentFile());
            output = new BufferedOutputStream(new FileOutputStream(tempFile));
            byte[] buffer = new byte[1024];
            // Counts the bytes copied, then is cast to long for the reported body length. For
            // example, three full 1024-byte buffers plus 200 bytes report 3272.
            double total = 0.0D;

            int read;
            while ((read = input.read(buffer)) > 0) {
                output.write(buffer, 0, read);
                total += (double) read;
            }

            input.close();
            output.flush();
            output.close();
            // A successful rename clears tempFile so the finally block keeps the new cache file.
            // If the rename fails, the temp copy is deleted and no new cache file appears.
            if (tempFile.renameTo(file)) {
                tempFile = null;
            }
            // This line is reached only after a full copy. On any caught exception, no response
            // data is recorded and endTraffic is not called.
            statistics.setResponseHeader(connection.getHeaderFields()).setResponseBodyLength((long) total).endTraffic();
        } catch (IOException e) {
            IMUILog.e(e.toString());
        } catch (NoSuchAlgorithmException e) {
            IMUILog.e(e.toString());
        } catch (KeyManagementException e) {
            IMUILog.e(e.toString());
        } finally {
            // On the success path both streams were already closed above; closing them here covers
            // exits through an exception.
            closeQuietly(input);
            closeQuietly(output);
            // A non-null value here means the copy failed or the rename did not happen, so the
            // partial or leftover temp file is removed.
            if (tempFile != null) {
                tempFile.delete();
            }
            if (connection != null) {
                connection.disconnect();
            }

        }

    }

    /**
     * Returns null when the file is missing or BitmapFactory cannot decode it.
     */
    private static Bitmap fetchIcoBitmap(String path) {
        Bitmap bitmap = null;
        FileInputStream input = null;

        try {
            File file = new File(path);
            input = new FileInputStream(file);
            bitmap = BitmapFactory.decodeStream(input);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(input);
        }

        return bitmap;
    }

    /**
     * Close failures are logged instead of thrown, so an exception from close never escapes the
     * finally blocks that call this.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                IMUILog.e(e.toString());
            }
        }
    }

    /**
     * Every check is delegated to the platform's default X509 trust manager, which throws on a
     * chain it does not trust. The first chain that passes is kept in certificates.
     */
    public static class IgnoreCertificationTrustManger implements X509TrustManager {
        private X509Certificate[] certificates;

        public IgnoreCertificationTrustManger() {
        }

        /**
         * A fresh factory is built on each call. Initializing it with a null KeyStore loads the
         * system trust store, and the first X509TrustManager found is returned; setup errors are
         * rethrown as CertificateException.
         */
        private static X509TrustManager platformTrustManager() throws CertificateException {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        return (X509TrustManager) manager;
                    }
                }
            } catch (GeneralSecurityException e) {
                throw new CertificateException(e);
            }
            throw new CertificateException("No X509TrustManager available");
        }

        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            platformTrustManager().checkClientTrusted(chain, authType);
            // Only the first accepted chain is stored. Later chains pass or fail without replacing
            // it.
            if (this.certificates == null) {
                this.certificates = chain;
            }

        }

        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            platformTrustManager().checkServerTrusted(chain, authType);
            if (this.certificates == null) {
                this.certificates = chain;
            }

        }

        /**
         * Returns an empty array rather than throwing when no platform trust manager can be
         * obtained.
         */
        public X509Certificate[] getAcceptedIssuers() {
            try {
                return platformTrustManager().getAcceptedIssuers();
            } catch (CertificateException e) {
                return new X509Certificate[0];
            }
        }
    }

    public static class IgnoreHostnameVerifier implements HostnameVerifier {
        public IgnoreHostnameVerifier() {
        }

        /**
         * Hostname checks are left entirely to the default verifier of HttpsURLConnection.
         */
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }
}
