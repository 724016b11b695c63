/*
 * Downloads a static map image centred on a given coordinate into a local file. The constructor
 * builds the request URL once from latitude and longitude. run() logs that URL and calls
 * downloadUrl, which streams the HTTP response into filename in 16 KB chunks. The finally block
 * then closes the file stream and the input stream and disconnects. Nothing is reported back: the
 * file on disk is the only result, and I/O errors are only logged.
 */
package com.sankuai.xm.im.http.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.IMMgr;
import com.sankuai.xm.im.util.IMLog;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class LbsMapGetTask implements Runnable {
    /**
     * PatchProxy SDK: PatchProxy to decide which Method to Call
     *
     * @changeQuickRedirect Identify Method Calling, if redirect then call patch method, else call normal method
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private IMMgr mMgr = null;
    private long mUid = 0L;
    private String mFilename = null;
    private String mUrl = null;

    public LbsMapGetTask(IMMgr mgr, long ui, String filename, double latitude, double longitude) {
        mMgr = mgr;
        mUid = ui;
        mFilename = filename;

        // Longitude comes before latitude in both location and markers. For example, latitude 39.9
        // and longitude 116.4 give location=116.4,39.9 and markers=mid,,A:116.4,39.9, for a
        // 320*240 image at zoom 14.
        String marktext = "mid,,A:" + longitude + "," + latitude;
        mUrl = "http://restapi.amap.com/v3/staticmap?location=" + longitude + "," + latitude
                + "&size=320*240&zoom=14&markers=" + marktext + "&key=YOUR_AMAP_KEY";
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4486, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4486, new Class[0], Void.TYPE);
        } else {
            IMLog.log("LbsMapGetTask.run, url=" + mUrl);
            downloadUrl(mUid, mFilename, mUrl);
        }
    }

    public void downloadUrl(long uid, String filename, String address) {
        if (PatchProxy.isSupport(new Object[]{new Long(uid), filename, address}, this, changeQuickRedirect, false, 4487, new Class[]{Long.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid), filename, address}, this, changeQuickRedirect, false, 4487, new Class[]{Long.TYPE, String.class, String.class}, Void.TYPE);
        } else {
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                int count = -1;
                byte[] buf = new byte[16 * 1024];
                URL url = new URL(address);
                // The connection uses HttpURLConnection's default GET. For an error status,
                // getInputStream throws IOException, which is caught before the file is opened, so
                // an existing file is left as it was.
                conn = (HttpURLConnection) url.openConnection();
                conn.setDoInput(true);
                conn.connect();
                is = conn.getInputStream();

                File file = new File(filename);
                if (!file.exists()) {
                    file.createNewFile();
                }

                // FileOutputStream truncates an existing file, so a previous image at filename is
                // replaced.
                fos = new FileOutputStream(file);
                // The loop copies until read returns -1 at end of stream. If an IOException stops
                // it midway, the catch only logs, and the bytes already written stay in the file.
                while ((count = is.read(buf)) > 0) {
                    fos.write(buf, 0, count);
                }
                fos.close();
            } catch (IOException ex) {
                IMLog.error("LbsMapGetTask.downloadUrl, exception=" + ex.getMessage());
            } finally {
                // This cleanup runs on every exit. fos may already be closed above, and a second
                // close through closeQuietly leaves the written data as it is.
                closeQuietly(fos);
                closeQuietly(is);
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    }

    /**
     * Close errors are swallowed so that a failure closing one resource does not stop the next
     * from being closed.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
