/*
 * Downloads offline positioning data for the area around a reported location and stores it in an
 * "offline" folder under the app's files directory. onLocationGot turns the location into a
 * six-character geohash. downloadByClient checks Wi-Fi and a daily byte quota, then expands the
 * hash to its cell plus neighbours, and post queues one GET per cell and type on LocateThreadPool.
 * writeBinToFile streams each successful response into name.type.bin and keeps it only if
 * checkFileComplete finds the expected head and tail markers. The "offline" SharedPreferences keys
 * lastDownTime and DownloadedData carry the quota state between calls.
 */
package com.meituan.android.common.locate.offline;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.a;
import com.meituan.android.common.locate.reporter.CollectorJarDownloader;
import com.meituan.android.common.locate.util.LocateThreadPool;
import com.meituan.android.common.locate.util.LocationUtils;
import com.meituan.android.common.locate.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

public class OfflineDataDownloader {
    private Context context;
    private static final String TAG = "OfflineDataDownloader ";
    /**
     * Base query string; post appends location, type, traintime and client_source parameters to it
     * for each request.
     */
    private String Url = "https://api.mobile.example/locate/v2/sdk/station?";
    private HttpClient httpClient;
    /**
     * Daily byte quota, compared against the DownloadedData preference before a batch of requests
     * is queued.
     */
    private static final long DOWNLOAD_DATA_LIMIT = 2 * 1024 * 1024; // 2M
    /**
     * Cap on the total size of everything under the offline folder; once reached, writeBinToFile
     * stores nothing new.
     */
    private static final long STORAGE_DATA_LIMIT = 10 * 1024 * 1024; // 10M
    /**
     * Integer the first four bytes of a stored file must decode to for checkFileComplete to accept
     * it.
     */
    private static final int CHECK_HEAD_RESULT = 10440;
    private HashMap<String, Integer> map = new HashMap<>();
    /**
     * Static, so it is set again by each constructor call and shared by every instance.
     */
    private static SharedPreferences preferences;
    private static OfflineDataDownloader instance;

    /**
     * With a null context the fields stay unset and preferences is not assigned here.
     */
    public OfflineDataDownloader(Context context, HttpClient httpClient) {

        if (context == null) {
            LogUtils.d(TAG + "context is null");
            return;
        }
        this.context = context;
        this.httpClient = httpClient;
        preferences = context.getSharedPreferences("offline", Context.MODE_PRIVATE);
    }

    /**
     * Only the first call's context and client are used; later arguments are ignored once the
     * instance exists.
     */
    public synchronized static OfflineDataDownloader getInstance(Context context, HttpClient client) {
        if (instance == null) {
            instance = new OfflineDataDownloader(context, client);
        }
        return instance;
    }

    public synchronized void onLocationGot(Location location, String type) {


        String geoString;
        // Precision 6 gives a six-character base-32 geohash; a null location schedules nothing.
        if (location != null) {
            // get target geohash from location
            geoString = Geohash.from(location.getLatitude(), location.getLongitude(), 6).toBase32String();
        } else {
            return;
        }
        downloadByClient(httpClient, type, geoString);

    }

    /**
     * Reads the running total written by post, which downloadByClient resets to 0 on a new day.
     */
    private synchronized boolean reachDownloadMax() {
        if (preferences.getLong("DownloadedData", 0) >= DOWNLOAD_DATA_LIMIT) {
            return true;
        }
        return false;
    }

    private void downloadByClient(final HttpClient client, String type, final String geoHash) {
        if (client == null) {
            LogUtils.d(TAG + "client is null");
            return;
        }
        // The quota is per calendar day: if the last recorded download was on another day,
        // DownloadedData is zeroed before the limit check below.
        long lastDownTime = preferences.getLong("lastDownTime", 0);
        long currentTime = System.currentTimeMillis();
        // check whether same day
        if (!LocationUtils.isSameDay(lastDownTime, currentTime)) {
            // clear history download record
            preferences.edit().putLong("DownloadedData", 0).commit();
        }
        // download only on wifi
        if (!LocationUtils.isWifiConnected(context)) {
            LogUtils.d(TAG + "wifi unconnected");
            return;
        }
        // The quota is checked once per batch, before any request runs, so the requests of one
        // batch all go out even if together they pass 2 MB.
        if (reachDownloadMax()) {
            LogUtils.d(TAG + "reachDownloadMax");
            return;
        }

        Geohash rawGeohash = Geohash.from(geoHash);

        Geohash[] adj = rawGeohash.getAdjacent();
        // Slot 0 holds the location's own cell and the following slots hold the cells from
        // getAdjacent, so the array has room for the cell plus eight neighbours.
        Geohash[] geoArray = new Geohash[9];

        // the cell itself plus its neighbours
        geoArray[0] = rawGeohash;
        for (int i = 0; i < adj.length; i++) {
            geoArray[i + 1] = adj[i];
        }
        for (int i = 0; i < geoArray.length; i++) {
            Geohash curGeohash = geoArray[i];
            // Each cell is always requested as "wifi"; a non-empty type adds a second request, so
            // a "gsm" location sends 18 requests for nine cells.
            if (!TextUtils.isEmpty(type)) {
                post(client, curGeohash.toBase32String(), type);
            }
            post(client, curGeohash.toBase32String(), "wifi");
        }
    }

    private synchronized void post(final HttpClient client, final String geoHash,
                                   final String type) {
        // The synchronized method only queues the task; the request, file write and preference
        // updates run later on a pool thread.
        LocateThreadPool.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    StringBuffer buffer = new StringBuffer();
                    buffer.append(Url);
                    Coordinate targetCoor = Geohash.from(geoHash).getCenter();
                    String targetCoorLat = targetCoor.getLatitude() + "";
                    String targetCoorLon = targetCoor.getLongitude() + "";
                    // Splitting on the decimal point lets the fraction be cut, not rounded, to six
                    // digits: 39.912345678 becomes "39.912345".
                    String[] latArrays = targetCoorLat.split("\\.");
                    String[] lonArrays = targetCoorLon.split("\\.");
                    // keep at most 6 decimal places
                    if (latArrays.length > 1) {
                        targetCoorLat = latArrays[0] + "."
                                + (latArrays[1].length() > 6 ? latArrays[1].substring(0, 6) : latArrays[1]);
                    }
                    if (lonArrays.length > 1) {
                        targetCoorLon = lonArrays[0] + "."
                                + (lonArrays[1].length() > 6 ? lonArrays[1].substring(0, 6) : lonArrays[1]);
                    }
                    buffer.append("location=").append(targetCoorLat).append(",").append(targetCoorLon);
                    // Maps gsm to 1, cdma to 2 and wifi to 3; any other non-empty type sends no
                    // type parameter.
                    if (!TextUtils.isEmpty(type)) {
                        if ("gsm".equals(type)) {
                            buffer.append("&type=").append("1");
                        } else if ("cdma".equals(type)) {
                            buffer.append("&type=").append("2");
                        } else if ("wifi".equals(type)) {
                            buffer.append("&type=").append("3");
                        }
                    }
                    // If a file for this cell and type is already stored, its train time from
                    // OfflineSeek is sent with the request.
                    if (isFileExist(geoHash + "." + type)) {
                        buffer.append("&traintime=").append(OfflineSeek.getTrainTime(new File(new File(context.getFilesDir(), "offline"), geoHash + "." + type + ".bin").getAbsolutePath()));
                    }
                    CollectorJarDownloader.LocationSDKInfos sdkInfos =
                            new CollectorJarDownloader.LocationSDKInfos(context);

                    // The package name and version are concatenated with no separator.
                    buffer.append("&client_source=")
                            .append(sdkInfos.getAppPackageName() + sdkInfos.getAppVersion());

                    HttpGet httpPost = new HttpGet(buffer.toString());
                    httpPost.addHeader("X-Stream-Response", "1");
                    HttpResponse response = null;
                    try {
                        response = client.execute(httpPost);
                        Header[] headers = response.getAllHeaders();
                        for (Header header : headers) {
                            LogUtils.d(TAG + " header name :" + header.getName() + "header value: " + header.getValue());
                        }
                        // A 200 response body is streamed to disk; any other status has its body
                        // consumed and nothing is written.
                        if (response.getStatusLine().getStatusCode() == 200) {
                            LogUtils.d(TAG + "download offline data success " + geoHash + " " + type);
                            InputStream inputstream = response.getEntity().getContent();
                            writeBinToFile(inputstream, geoHash, type);
                        } else {
                            LogUtils.d(TAG + "download offline data failed");
                            response.getEntity().consumeContent();
                        }
                        // The quota counts the reported content length for failed responses too,
                        // and an unknown length of -1 is clamped to 0 below.
                        long length = response.getEntity().getContentLength();
                        // keep the last download time in sharedpreference
                        preferences.edit().putLong("lastDownTime", System.currentTimeMillis()).commit();
                        // keep the total download length
                        long reportedData = preferences.getLong("DownloadedData", 0);
                        long totalLength = Math.max(length, 0) + reportedData;
                        preferences.edit().putLong("DownloadedData", totalLength).commit();

                    } catch (IOException e) {
                        LogUtils.d(TAG + "download exception: " + e.getMessage());
                    }

                } catch (Throwable e) {
                    LogUtils.d(TAG + "post exception: " + e.getMessage());
                }
            }
        });

    }

    private void writeBinToFile(InputStream inputStream, String name, String type) {
        // Storage limit is measured over the whole offline folder, including subfolders, before
        // the new file is written.
        File file = new File(context.getFilesDir(), "offline");
        if (file != null && file.exists()) {
            if (getTotalSizeOfFilesInDir(file) >= STORAGE_DATA_LIMIT) {
                LogUtils.d(TAG + "offline data has reached max");
                return;
            }
            File deleteFile = new File(file.getAbsolutePath() + "\\" + name + "." + type + ".bin");
            if (deleteFile.exists() && deleteFile.length() != 0) {
                deleteFile.delete();
            }
        }
        FileOutputStream stream = null;
        byte[] bts = null;
        try {
            // getBinFile creates the file if it does not exist, so an empty file is left behind
            // when the stream is empty or fails.
            stream = new FileOutputStream(getBinFile(name, type));
            bts = new byte[1024 * 4];
            int len = 0;
            while ((len = inputStream.read(bts, 0, bts.length)) != -1) {
                stream.write(bts, 0, len);
            }
            stream.close();
            inputStream.close();
        } catch (Exception e) {
            LogUtils.d("Write Bin to file error");
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
        }
        // A short or unmarked file is deleted, so only files that pass the head and tail check
        // remain on disk.
        if (!checkFileComplete(name, type)) {
            getBinFile(name, type).delete();
        }
    }

    // if file exist
    private boolean isFileExist(String geoHash) {
        // The argument is already "geohash.type", so the checked name matches the name.type.bin
        // file getBinFile produces.
        if (TextUtils.isEmpty(geoHash)) {
            LogUtils.d(TAG + "getFile type is null");
            return false;
        }
        File file = new File(context.getFilesDir(), "offline");
        File targetFile = new File(file, geoHash + ".bin");
        return targetFile.exists();
    }

    // a complete file starts with the check header and ends with Integer.MAX_VALUE
    private boolean checkFileComplete(String name, String type) {
        // getBinFile may create an empty file here; an empty or shorter-than-four-byte file makes
        // the seek fail, which is caught and returns false.
        File targetFile = getBinFile(name, type);
        if (targetFile == null || !targetFile.exists()) {
            return false;
        }
        byte[] frist4bytes = new byte[4];
        byte[] last4bytes = new byte[4];
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(targetFile, "r");
            raf.read(frist4bytes, 0, 4);
            // Seeking to length minus 4 reads the last four bytes, which must decode to
            // Integer.MAX_VALUE.
            raf.seek(targetFile.length() - 4);
            raf.readFully(last4bytes);
            boolean isFrist4bytesRight = LocationUtils.getIntFrom4Ba(frist4bytes) == CHECK_HEAD_RESULT ? true : false;
            boolean isLast4BytesRight = Integer.MAX_VALUE == LocationUtils.getIntFrom4Ba(last4bytes) ? true : false;
            if (isFrist4bytesRight && isLast4BytesRight) {
                return true;
            }
        } catch (Throwable e) {
            LogUtils.d(TAG + "checkFileComplete exception: " + e.getMessage() + "file name: " + targetFile.getName());
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException ignored) {
                }
            }
        }
        return false;
    }

    /**
     * A plain file returns its own length; a folder sums its children recursively, and an
     * unreadable folder with null listFiles counts as 0.
     */
    private long getTotalSizeOfFilesInDir(final File file) {
        if (file.isFile())
            return file.length();
        final File[] children = file.listFiles();
        long total = 0;
        if (children != null)
            for (final File child : children)
                total += getTotalSizeOfFilesInDir(child);
        return total;
    }

    /**
     * Callers pass the cell name first and the type second, so the result is
     * offline/name.type.bin; an empty first argument returns null and creates nothing.
     */
    private File getBinFile(String type, String fileName) {
        if (TextUtils.isEmpty(type)) {
            LogUtils.d(TAG + "getFile type is null");
            return null;
        }

        File subDir = new File(context.getFilesDir(), "offline");
        if (!subDir.exists()) {
            subDir.mkdir();
        }
        // The offline folder is created with mkdir when missing, which needs the files directory
        // to exist.
        File tarFile = new File(subDir, type + "." + fileName + ".bin");
        if (!tarFile.exists()) {
            try {
                tarFile.createNewFile();
            } catch (IOException e) {
                a.a(e);
            }
        }
        return tarFile;
    }

    /*
     * sort the geoHashmap according to value (desc).
     */
    public LinkedHashMap<String, Integer> sortMapByValue(final Map<String, Integer> map) {
        // Null or empty input gives an empty map; the LinkedHashMap keeps the sorted order.
        LinkedHashMap<String, Integer> result = new LinkedHashMap<String, Integer>();
        if (map != null && !map.isEmpty()) {
            List<Map.Entry<String, Integer>> entries = new ArrayList<Map.Entry<String, Integer>>(map.entrySet());
            Collections.sort(entries, new Comparator<Map.Entry<String, Integer>>() {
                @Override
                public int compare(Map.Entry<String, Integer> arg0, Map.Entry<String, Integer> arg1) {
                    int arg0_value = 0;
                    int arg1_value = 0;
                    try {
                        arg0_value = arg0.getValue();
                        arg1_value = arg1.getValue();
                    } catch (NumberFormatException e) {
                        arg0_value = 0;
                    }
                    // arg1 minus arg0 orders entries from largest to smallest value: {a=1, b=3}
                    // comes out as b then a.
                    return arg1_value - arg0_value;
                }
            });

            Iterator<Map.Entry<String, Integer>> it = entries.iterator();
            Map.Entry<String, Integer> tmpEntry = null;
            // Copying the sorted entries into the LinkedHashMap one by one keeps the descending
            // order when it is iterated.
            while (it.hasNext()) {
                tmpEntry = it.next();
                result.put(tmpEntry.getKey(), tmpEntry.getValue());
            }
        }
        return result;
    }

}
