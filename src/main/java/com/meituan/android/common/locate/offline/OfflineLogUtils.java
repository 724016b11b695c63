/*
 * Keeps a size-capped local file of location fixes, each written as a JSON object with the wifi
 * and cell towers seen at that moment, and later sends the whole file gzipped in one HTTP POST.
 * The constructor fills the static file, directory path and providers from a Context; d appends
 * records through writeFile, and uploadLog reads the file through readLogFile, posts it, then
 * deletes it. Because this state is static, every instance shares it, and the constructor must run
 * first for the file to live in the app's files directory and for records to carry tower data.
 */
package com.meituan.android.common.locate.offline;

import android.content.Context;
import android.location.Location;

import com.google.gson.JsonObject;
import com.meituan.android.common.locate.provider.RadioInfoProvider;
import com.meituan.android.common.locate.provider.WifiInfoProvider;
import com.meituan.android.common.locate.util.LocationUtils;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.android.common.locate.util.ReporterUtils;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.util.EntityUtils;

public class OfflineLogUtils {

    private static final String BASEURL = "https://api.mobile.example/locate/v2/sdk/error";

    private static final String TAG = "OfflineLogUtils ";

    /**
     * Limit of 50 * 1024 = 51200 bytes, checked before each write, so one record may push the file
     * past it.
     */
    private static final int MAX_FILE_SIZE = 50 * 1024;

    private static File log;

    private static String path = "";

    private static RadioInfoProvider radioInfoProvider;

    private static WifiInfoProvider wifiInfoProvider;

    public OfflineLogUtils(Context context) {
        // A null context leaves every static field as it was, so d then records no tower lists.
        if (context == null) {
            return;
        }
        path = context.getFilesDir().getPath();
        log = new File(path + "/offline.log");
        // Only the parent directory is created here; the file itself appears on the first
        // FileOutputStream in writeFile.
        if (!log.exists()) {
            log.getParentFile().mkdirs();
        }
        radioInfoProvider = new RadioInfoProvider(context);
        wifiInfoProvider = WifiInfoProvider.getSingleton(context);
    }

    /**
     * Appends the location together with nearby wifi and cell towers to the offline log.
     */
    public static void d(Location location) {
        // Lazily builds the file when the constructor never set it, so d still has a target.
        if (log == null) {
            log = new File(path + "/offline.log");
        }
        if (!log.exists()) {
            log.getParentFile().mkdirs();
        }
        // Example: at 51000 bytes the check passes and a 400-byte record brings the file to 51400;
        // every later call returns here without writing.
        if (log.length() >= MAX_FILE_SIZE) {
            LogUtils.d(TAG + "offline log file is full");
            return;
        }
        JsonObject info = new JsonObject();
        info.addProperty("lat", location.getLatitude());
        info.addProperty("lon", location.getLongitude());
        info.addProperty("accuracy", location.getAccuracy());
        info.addProperty("time", location.getTime());
        info.addProperty("address", location.getExtras() != null ? location.getExtras().getString("address", "") : "");
        JsonObject wifis = new JsonObject();
        if (wifiInfoProvider != null) {
            wifiInfoProvider.addWifiInfoForLocate(wifis);
            // The provider fills a scratch object, and only its tower array is copied into the
            // record.
            info.add("wifi_towers", wifis.getAsJsonArray("wifi_towers"));
        }
        JsonObject cells = new JsonObject();
        if (radioInfoProvider != null) {
            radioInfoProvider.addCellInfoForLocate(cells);
            info.add("cell_towers", cells.getAsJsonArray("cell_towers"));
        }
        // Truncates when the file is empty or missing, otherwise appends; records are written back
        // to back with no separator between the JSON objects.
        boolean append = (log.length() != 0);
        writeFile(log, info.toString().getBytes(Charset.forName("UTF-8")), append);
    }

    public static void uploadLog(HttpClient httpclient){
        try {
            HttpPost post = new HttpPost(BASEURL);
            // Tells the server the body is gzip-compressed, matching the ReporterUtils.gz call
            // below.
            post.addHeader("gzipped", "1");
            byte[] data = ReporterUtils.gz(readLogFile());
            post.setEntity(new ByteArrayEntity(data));
            HttpResponse response = httpclient.execute(post);
            // Only a 200 reply whose body contains "success" is logged; any other reply passes
            // silently.
            if (response.getStatusLine().getStatusCode() == 200) {
                String status = EntityUtils.toString(response.getEntity(), "UTF-8");
                if (status.contains("success")) {
                    LogUtils.d("CrashReporter report success");
                }
            }
        } catch (Throwable e) {
            LogUtils.d("uploadLog exception: " + e.getMessage());
        } finally{
            // Runs in finally, so the stored records are dropped even when reading, posting or the
            // reply fails; log must already be set by the constructor or d.
            log.delete();
        }
    }

    /**
     * Shares the class lock with writeFile, so a read never overlaps a write; returns null when
     * the file cannot be opened or the buffer cannot be allocated.
     */
    public static synchronized byte[] readLogFile(){
        byte[] bytesArray = null;
        FileInputStream fstream = null;
        BufferedInputStream buff = null;
        DataInputStream dis = null;
        try {
            fstream = new FileInputStream(log);
            buff = new BufferedInputStream(fstream);
            dis = new DataInputStream(buff);
            // The buffer is sized from the file length at this moment and filled by a single read
            // call.
            bytesArray = new byte[(int) log.length()];
            dis.read(bytesArray);
            dis.close();
        } catch (OutOfMemoryError e) {
            System.gc();
            LogUtils.d("readLogFile OOM");
        } catch (Throwable e) {
            LogUtils.d("readLogFile exception: " + e.getMessage());
        } finally {
            // Each layer is closed again here in case the try block left before its own close.
            if (dis != null) {
                try {
                    dis.close();
                } catch (IOException e) {
                    LogUtils.d("readLogFile exception: " + e.getMessage());
                }
            }
            if (buff != null) {
                try {
                    buff.close();
                } catch (IOException e) {
                    LogUtils.d("readLogFile exception: " + e.getMessage());
                }
            }
            if (fstream != null) {
                try {
                    fstream.close();
                } catch (IOException e) {
                    LogUtils.d("readLogFile exception: " + e.getMessage());
                }
            }
        }
        return bytesArray;
    }

    /**
     * Returns true only when the bytes were written and the stream closed without error; failures
     * are logged rather than thrown.
     */
    public static synchronized boolean writeFile(File f, byte[] data, boolean append) {
        FileOutputStream fos = null;
        DataOutputStream dos = null;
        boolean flag = false;
        try {
            fos = new FileOutputStream(f, append);
            dos = new DataOutputStream(fos);
            dos.write(data);
            dos.close();
            flag = true;
        } catch (Throwable e) {
            LogUtils.log(ReporterUtils.class, e);
            flag = false;
        } finally {
            if (dos != null) {
                try {
                    dos.close();
                } catch (IOException e) {
                    LogUtils.log(ReporterUtils.class, e);
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    LogUtils.log(ReporterUtils.class, e);
                }
            }
        }
        return flag;
    }
}
