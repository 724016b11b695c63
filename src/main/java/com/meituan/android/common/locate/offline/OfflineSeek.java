/*
 * Looks up offline positions for the current cell and for nearby Wi-Fi access points in binary
 * files under the app's files directory, then passes the hits to FullyConnetedComponent to compute
 * one Location. getOfflineResult names the files by a geohash of the given coordinates built with
 * precision 6. The getOfflineLocation overloads check each file's size and binary-search its fixed
 * 16-byte records, which are sorted by key: MAC, LAC then CID, or SID then NID then BID. A
 * matching record is decoded by getLocation, and getTrainTime reads the file's timestamp for each
 * point added. Each lookup opens and closes its own file, and the only state kept between calls is
 * the Context.
 */
package com.meituan.android.common.locate.offline;

import android.content.Context;
import android.location.Location;
import android.net.wifi.ScanResult;
import android.os.Bundle;

import com.google.devtools.build.android.desugar.runtime.a;
import com.meituan.android.common.locate.provider.CellInfo;
import com.meituan.android.common.locate.util.LocationUtils;
import com.meituan.android.common.locate.util.LogUtils;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;

/**
 * getInstance keeps a single shared instance, but the public constructor still lets callers create
 * others.
 */
public class OfflineSeek {

    private static final String TAG = "OfflineSeek ";

    /**
     * File layout in bytes: a 4-byte head, a 1-byte version and an 8-byte timestamp, so the first
     * record starts at offset 13, and a 4-byte tail follows the last record.
     */
    private static final int VERSION_LENGTH = 1;
    private static final int TIMESTAMP_LENGTH = 8;
    private static final int MAC_LENGTH = 6;
    private static final int LAT_LENGTH = 4;
    private static final int LON_LENGTH = 4;
    private static final int RADIUS_LENGTH = 2;
    private static final int TAIL_LENGTH = 4;
    /**
     * Every record is 16 bytes: a 6-byte key (MAC; LAC plus CID; or SID, NID and BID), then
     * latitude, longitude and radius of 4, 4 and 2 bytes.
     */
    private static final int WIFI_BODY_LENGTH = 16;
    private static final int GSM_BODY_LENGTH = 16;
    /**
     * Caps record reads per lookup. In the cell searches the nested loops share one counter, so
     * all levels together read at most 18 records.
     */
    private static final int MAX_SEEK_TIMES = 18;

    private static final int HEAD_LENGTH = 4;

    private static final int CDMA_BODY_LENGTH = 16;
    private static final int LAC_LENGTH = 2;
    private static final int CID_LENGTH = 4;

    private static final int SID_LENGTH = 2;
    private static final int NID_LENGTH = 2;
    private static final int BID_LENGTH = 2;
    private static OfflineSeek instance = null;
    private Context context;

    public OfflineSeek(Context context) {
        this.context = context;
    }

    /**
     * The instance is created lazily under the class lock. The Context from the first call is
     * kept, and the argument of every later call is ignored.
     */
    public synchronized static OfflineSeek getInstance(Context c) {

        if (instance == null) {
            instance = new OfflineSeek(c);
        }
        return instance;
    }

    public Location getOfflineResult(CellInfo info, List<ScanResult> scanResults, double lat, double lon) {
        // For a gsm radio_type this yields <filesDir>/offline/<geohash>.gsm.bin, and Wi-Fi always
        // uses <geohash>.wifi.bin in the same directory.
        String geoHash = Geohash.from(lat, lon, 6).toBase32String();
        String cellFileName = context.getFilesDir().getAbsolutePath() + "/offline" + "/" + geoHash + "." + info.radio_type + ".bin";
        String wifiFileName = context.getFilesDir().getAbsolutePath() + "/offline" + "/" + geoHash + "." + "wifi" + ".bin";

        int cellWeight = 1;
        int wifiWeight = 1;

        // Only the first three scan results are tried. The counter rises whether or not a record
        // is found, so three misses also end the loop.
        int wifiSize = 3;

        FullyConnetedComponent fcc = new FullyConnetedComponent();

        Location cloc = getOfflineLocation(info, cellFileName);
        if (cloc != null) {
            // Each point is encoded as "lat|lon|accuracy|weight|trainTime", with type 1 for the
            // cell and 0 for Wi-Fi, plus the signal level. If the timestamp cannot be read, the
            // last field is empty.
            fcc.addPoint(1, cloc.getLatitude() + "|" + cloc.getLongitude() + "|" + cloc.getAccuracy() + "|" + cellWeight + "|" + getTrainTime(cellFileName), (int) info.rss);
        }
        int wiFiPointSize = 0;
        for (ScanResult scanResult : scanResults) {
            if (wiFiPointSize == wifiSize) {
                break;
            }
            Location wloc = getOfflineLocation(scanResult, wifiFileName);
            if (wloc != null) {
                fcc.addPoint(0, wloc.getLatitude() + "|" + wloc.getLongitude() + "|"
                        + wloc.getAccuracy() + "|" + wifiWeight + "|" + getTrainTime(wifiFileName), scanResult.level);
            }
            wiFiPointSize++;
        }
        try {
            // An exception thrown by doGetPos is handed to a.a and the method returns null.
            return fcc.doGetPos();
        } catch (Exception e) {
            a.a(e);
        }
        return null;
    }

    /**
     * offline seek cell location
     *
     * @param cellInfo
     */
    private Location getOfflineLocation(CellInfo cellInfo, String fileName) {
        Location loc = null;
        try (RandomAccessFile oc_record = new RandomAccessFile(fileName, "r")) {
            // a is the offset of the first record (13), and d is the end of the record area, which
            // is the file length minus the 4-byte tail.
            long len = oc_record.length(), a = HEAD_LENGTH + VERSION_LENGTH + TIMESTAMP_LENGTH;
            long d = oc_record.length() - TAIL_LENGTH;

            int body_length = GSM_BODY_LENGTH;
            if ("gsm".equals(cellInfo.radio_type)) {
                body_length = GSM_BODY_LENGTH;
            } else {
                body_length = CDMA_BODY_LENGTH;
            }
            // Rejects files whose body is not a whole number of records. For example, a 177-byte
            // file holds (177 - 17) / 16 = 10 records, while a 178-byte file fails. Both radio
            // branches above pick 16, so the check is the same for each.
            if ((len - HEAD_LENGTH - VERSION_LENGTH - TIMESTAMP_LENGTH - TAIL_LENGTH) % body_length != 0) {
                LogUtils.d(TAG + "GSM bin content error: " + fileName);
                return null;
            }

            // Only "gsm" takes the LAC/CID search; every other radio_type is searched with the
            // CDMA layout.
            if ("gsm".equals(cellInfo.radio_type)) {
                loc = startGsmSeek(cellInfo, a, d, oc_record, body_length);
            } else {
                loc = startCdmaSeek(cellInfo, a, d, oc_record, body_length);
            }
        } catch (Exception e) {
            // A missing file or a read error is logged, and the method returns null.
            LogUtils.d("getOfflineLocation cellInfo exception: " + e.getMessage());
        }
        return loc;
    }


    /**
     * offline seek wifi location
     *
     * @param scanResult
     */
    private Location getOfflineLocation(ScanResult scanResult, String fileName) {
        Location loc = null;
        try (RandomAccessFile oc_record = new RandomAccessFile(fileName, "r")) {
            long len = oc_record.length(), a = HEAD_LENGTH + VERSION_LENGTH + TIMESTAMP_LENGTH, m;
            long d = oc_record.length() - TAIL_LENGTH;
            int body_length = WIFI_BODY_LENGTH;

            int k = 0;
            long log = len - HEAD_LENGTH - VERSION_LENGTH - TIMESTAMP_LENGTH - TAIL_LENGTH;
            if (log % body_length != 0) {
                LogUtils.d(TAG + "GSM bin content error: " + fileName);
                return null;
            }
            log /= body_length;
            byte[] bufApchar = new byte[body_length];
            // Binary search on the MAC as a number. Dividing the span into records before halving
            // keeps m on a record boundary: with a = 13 and d = 173 (10 records), m = 13 + 160 /
            // 16 / 2 * 16 = 93, the sixth record.
            while (a <= d && ++k <= MAX_SEEK_TIMES) {
                log /= 2;
                m = a + (d - a) / body_length / 2 * body_length;

                oc_record.seek(m);

                oc_record.readFully(bufApchar);
                byte[] macBa = new byte[MAC_LENGTH];
                System.arraycopy(bufApchar, 0, macBa, 0, MAC_LENGTH);
                // Colons are stripped from both the stored MAC and the BSSID so that each parses
                // as a single hex number.
                String mac = LocationUtils.getMacFrom6Ba(macBa).replace(":", "");
                String bypass = scanResult.BSSID.replace(":", "");

                // On a match the bounds stay unchanged, so the loop rereads the same record until
                // the MAX_SEEK_TIMES cap ends it with loc set. A BSSID that is not hex throws
                // NumberFormatException, which the catch below logs.
                if (Long.parseLong(bypass, 16) == Long.parseLong(mac, 16)) {
                    loc = getLocation(bufApchar, "wifi");
                } else if (Long.valueOf(bypass, 16) < Long.valueOf(mac, 16)) {
                    // Each step drops the probed record from the next range, in either direction.
                    d = m - body_length;
                } else {
                    a = m + body_length;
                }
            }
        } catch (Exception e) {
            LogUtils.d("getOfflineLocation wifiInfo exception: " + e.getMessage());
        }
        return loc;
    }

    /**
     * Searches records sorted by SID, then NID, then BID. The outer loop compares SID alone. Once
     * SID matches, NID and then BID are checked at that same record. On a mismatch, the range is
     * reset to the side of the whole file that must hold the key and searched again with
     * compareCdmaKey on more fields. After any inner search, found or not, the method stops and
     * returns null if nothing matched.
     */
    private Location startCdmaSeek(CellInfo cellInfo, long a, long d, RandomAccessFile oc_record, int body_length) throws IOException {
        long start = a, end = d;
        byte[] bufc = new byte[body_length];
        int seekCount = 0;
        while (start <= end && ++seekCount <= MAX_SEEK_TIMES) {
            long readPos = start + (end - start) / body_length / 2 * body_length;
            oc_record.seek(readPos);
            oc_record.readFully(bufc);

            byte[] sidBa = new byte[SID_LENGTH];
            System.arraycopy(bufc, 0, sidBa, 0, SID_LENGTH);
            short sid = LocationUtils.getShortFrom2Ba(sidBa);
            if (cellInfo.sid == sid) {
                byte[] nidBa = new byte[NID_LENGTH];
                System.arraycopy(bufc, 2, nidBa, 0, NID_LENGTH);
                short nid = LocationUtils.getShortFrom2Ba(nidBa);
                if (cellInfo.nid == nid) {
                    byte[] bidBa = new byte[BID_LENGTH];
                    System.arraycopy(bufc, 4, bidBa, 0, BID_LENGTH);
                    short bid = LocationUtils.getShortFrom2Ba(bidBa);
                    if (cellInfo.bid == bid) {
                        return getLocation(bufc, "cdma");
                    } else if (cellInfo.bid < bid) {
                        // For a smaller BID the key lies between the first record and this one,
                        // because lower SIDs and NIDs also sort earlier. For a larger BID it lies
                        // between this record and the end of the record area.
                        end = start + (end - start) / body_length / 2 * body_length;
                        start = HEAD_LENGTH + VERSION_LENGTH + TIMESTAMP_LENGTH;
                    } else {
                        start = start + (end - start) / body_length / 2 * body_length;
                        end = oc_record.length() - TAIL_LENGTH;
                    }
                    while (start <= end && ++seekCount <= MAX_SEEK_TIMES) {
                        readPos = start + (end - start) / body_length / 2 * body_length;
                        oc_record.seek(readPos);
                        oc_record.readFully(bufc);

                        System.arraycopy(bufc, 4, bidBa, 0, BID_LENGTH);
                        bid = LocationUtils.getShortFrom2Ba(bidBa);
                        // With withBid true, 0 means SID, NID and BID all match this record.
                        if (compareCdmaKey(cellInfo, bufc, true) == 0) {
                            return getLocation(bufc, "cdma");
                        } else if (compareCdmaKey(cellInfo, bufc, true) < 0) {
                            end = start + ((end - start) / body_length / 2 - 1) * body_length;
                        } else {
                            start = start + ((end - start) / body_length / 2 + 1) * body_length;
                        }
                    }
                    // The outer loop ends here whether or not the inner search found the record.
                    break;
                } else if (cellInfo.nid < nid) {
                    // Same range reset as for BID, now driven by NID at the matching SID.
                    end = start + (end - start) / body_length / 2 * body_length;
                    start = HEAD_LENGTH + VERSION_LENGTH + TIMESTAMP_LENGTH;
                } else {
                    start = start + (end - start) / body_length / 2 * body_length;
                    end = oc_record.length() - TAIL_LENGTH;
                }
                while (start <= end && ++seekCount <= MAX_SEEK_TIMES) {
                    readPos = start + (end - start) / body_length / 2 * body_length;
                    oc_record.seek(readPos);
                    oc_record.readFully(bufc);

                    System.arraycopy(bufc, 2, nidBa, 0, NID_LENGTH);
                    nid = LocationUtils.getShortFrom2Ba(nidBa);
                    // This compare uses only SID and NID, so 0 means the right group was found.
                    // The range is then reset around this record before the search on the full
                    // key.
                    if (compareCdmaKey(cellInfo, bufc, false) == 0) {

                        byte[] bidBa = new byte[BID_LENGTH];
                        System.arraycopy(bufc, 4, bidBa, 0, BID_LENGTH);
                        short bid = LocationUtils.getShortFrom2Ba(bidBa);
                        if (cellInfo.bid < bid) {
                            end = start + (end - start) / body_length / 2 * body_length;
                            start = HEAD_LENGTH + VERSION_LENGTH + TIMESTAMP_LENGTH;
                        } else {
                            start = start + (end - start) / body_length / 2 * body_length;
                            end = oc_record.length() - TAIL_LENGTH;
                        }

                        while (start <= end && ++seekCount <= MAX_SEEK_TIMES) {
                            readPos = start + (end - start) / body_length / 2 * body_length;
                            oc_record.seek(readPos);
                            oc_record.readFully(bufc);

                            System.arraycopy(bufc, 4, bidBa, 0, BID_LENGTH);
                            bid = LocationUtils.getShortFrom2Ba(bidBa);
                            if (compareCdmaKey(cellInfo, bufc, true) == 0) {
                                return getLocation(bufc, "cdma");
                            } else if (compareCdmaKey(cellInfo, bufc, true) < 0) {
                                end = start + ((end - start) / body_length / 2 - 1) * body_length;
                            } else {
                                start = start + ((end - start) / body_length / 2 + 1) * body_length;
                            }
                        }
                        break;
                    } else if (compareCdmaKey(cellInfo, bufc, false) < 0) {
                        end = start + ((end - start) / body_length / 2 - 1) * body_length;
                    } else {
                        start = start + ((end - start) / body_length / 2 + 1) * body_length;
                    }
                }
                break;
            } else if (cellInfo.sid < sid) {
                // SID differs, so this is an ordinary binary-search step that excludes the probed
                // record.
                end = start + ((end - start) / body_length / 2 - 1) * body_length;
            } else {
                start = start + ((end - start) / body_length / 2 + 1) * body_length;
            }
        }
        return null;
    }

    /**
     * Returns -1, 0 or 1 as the cell's key sorts before, equal to or after the record's key,
     * comparing SID, then NID, then BID only when withBid is true. One 2-byte buffer is reused
     * because every field is 2 bytes. For example, with withBid false, equal SID and NID return 0
     * even if the BIDs differ.
     */
    private static int compareCdmaKey(CellInfo cellInfo, byte[] bufc, boolean withBid) {
        byte[] ba = new byte[SID_LENGTH];
        System.arraycopy(bufc, 0, ba, 0, SID_LENGTH);
        short sid = LocationUtils.getShortFrom2Ba(ba);
        if (cellInfo.sid != sid) {
            return cellInfo.sid < sid ? -1 : 1;
        }
        System.arraycopy(bufc, 2, ba, 0, NID_LENGTH);
        short nid = LocationUtils.getShortFrom2Ba(ba);
        if (cellInfo.nid != nid || !withBid) {
            return cellInfo.nid == nid ? 0 : (cellInfo.nid < nid ? -1 : 1);
        }
        System.arraycopy(bufc, 4, ba, 0, BID_LENGTH);
        short bid = LocationUtils.getShortFrom2Ba(ba);
        return cellInfo.bid == bid ? 0 : (cellInfo.bid < bid ? -1 : 1);
    }

    /**
     * Searches records sorted by LAC, then CID. The outer loop compares LAC alone. On a LAC hit,
     * the CID at that same record decides which side of the whole file holds the key, and the
     * inner loop searches that side on the (LAC, CID) pair. Both loops share seekCount, and the
     * method returns null once the inner loop ends without a match.
     */
    private Location startGsmSeek(CellInfo cellInfo, long start, long end, RandomAccessFile oc_record, int body_length) throws IOException {
        byte[] bufc = new byte[body_length];
        byte[] lacba = new byte[LAC_LENGTH];
        byte[] cidba = new byte[CID_LENGTH];
        int seekCount = 0;
        while (start <= end && ++seekCount <= MAX_SEEK_TIMES) {
            // The midpoint is rounded to a record boundary. With three records, start 13 and end
            // 61 give (48 / 16) / 2 * 16 = 16, so readPos is 29, the middle record.
            long readPos = start + (end - start) / body_length / 2 * body_length;
            oc_record.seek(readPos);
            oc_record.readFully(bufc);
            System.arraycopy(bufc, 0, lacba, 0, LAC_LENGTH);
            short lac = LocationUtils.getShortFrom2Ba(lacba);

            if (cellInfo.lac == lac) {
                // cid asc
                System.arraycopy(bufc, 2, cidba, 0, CID_LENGTH);
                int cid = LocationUtils.getIntFrom4Ba(cidba);
                if (cellInfo.cid == cid) {
                    return getLocation(bufc, "gsm");
                } else if (cellInfo.cid < cid) {
                    // The probed record stays in range as the new end, and start goes back to the
                    // first record at offset 13.
                    end = start + (end - start) / body_length / 2 * body_length;
                    start = HEAD_LENGTH + VERSION_LENGTH + TIMESTAMP_LENGTH;
                } else {
                    start = start + (end - start) / body_length / 2 * body_length;
                    end = oc_record.length() - TAIL_LENGTH;
                }
                while (start <= end && ++seekCount <= MAX_SEEK_TIMES) {
                    readPos = start + (end - start) / body_length / 2 * body_length;
                    oc_record.seek(readPos);
                    oc_record.readFully(bufc);

                    System.arraycopy(bufc, 2, cidba, 0, CID_LENGTH);
                    cid = LocationUtils.getIntFrom4Ba(cidba);
                    System.arraycopy(bufc, 0, lacba, 0, LAC_LENGTH);
                    lac = LocationUtils.getShortFrom2Ba(lacba);
                    // Composite order: a lower LAC, or the same LAC with a lower CID, sorts
                    // earlier.
                    if (cellInfo.lac == lac && cellInfo.cid == cid) {
                        return getLocation(bufc, "gsm");
                    } else if (cellInfo.lac < lac || (cellInfo.lac == lac && cellInfo.cid < cid)) {
                        end = start + ((end - start) / body_length / 2 - 1) * body_length;
                    } else {
                        start = start + ((end - start) / body_length / 2 + 1) * body_length;
                    }
                }
                // Found or not, the method stops after the inner search and returns null if there
                // was no match.
                break;
            } else if (cellInfo.lac < lac) {
                end = start + ((end - start) / body_length / 2 - 1) * body_length;
            } else {
                start = start + ((end - start) / body_length / 2 + 1) * body_length;
            }
        }
        return null;
    }

    /**
     * Decodes the latitude, longitude and radius that follow the key. Every record type has a
     * 6-byte key, so each branch reads offsets 6, 10 and 14. Any provider other than wifi or gsm
     * takes the CDMA branch.
     */
    private Location getLocation(byte[] bufc, String provider) {

        byte[] lat = new byte[LAT_LENGTH];
        byte[] lon = new byte[LON_LENGTH];
        byte[] radius = new byte[RADIUS_LENGTH];

        /**
         * 根据位置的wifi和cell修改此处的数据列数
         */
        if ("wifi".equals(provider)) {
            System.arraycopy(bufc, MAC_LENGTH, lat, 0, LAT_LENGTH);
            System.arraycopy(bufc, MAC_LENGTH + LAT_LENGTH, lon, 0, LON_LENGTH);
            System.arraycopy(bufc, MAC_LENGTH + LAT_LENGTH + LON_LENGTH,
                    radius, 0, RADIUS_LENGTH);

        } else if ("gsm".equals(provider)) {
            System.arraycopy(bufc, LAC_LENGTH + CID_LENGTH, lat, 0, LAT_LENGTH);
            System.arraycopy(bufc, LAC_LENGTH + CID_LENGTH + LAT_LENGTH, lon, 0, LON_LENGTH);
            System.arraycopy(bufc, LAC_LENGTH + CID_LENGTH + LAT_LENGTH + LON_LENGTH,
                    radius, 0, RADIUS_LENGTH);
        } else {
            System.arraycopy(bufc, SID_LENGTH + NID_LENGTH + BID_LENGTH, lat, 0, LAT_LENGTH);
            System.arraycopy(bufc, SID_LENGTH + NID_LENGTH + BID_LENGTH + LAT_LENGTH, lon, 0, LON_LENGTH);
            System.arraycopy(bufc, SID_LENGTH + NID_LENGTH + BID_LENGTH + LAT_LENGTH + LON_LENGTH,
                    radius, 0, RADIUS_LENGTH);
        }

        Location loc = new Location("gears");
        loc.setAccuracy(LocationUtils.getShortFrom2Ba(radius));
        // Coordinates are stored as integers in units of 1e-5 degree, so 3990000 gives 39.9. The
        // radius above is used unchanged as the accuracy.
        loc.setLatitude(LocationUtils.getIntFrom4Ba(lat) / (1e5d));
        loc.setLongitude(LocationUtils.getIntFrom4Ba(lon) / (1e5d));
        // The result is tagged with from=offline, and a new Bundle is created when the Location
        // has no extras.
        Bundle extras = loc.getExtras();
        if (extras == null) {
            extras = new Bundle();
        }
        extras.putString("from", "offline");
        loc.setExtras(extras);
        return loc;
    }


    /**
     * Returns the 8-byte timestamp stored after the head and version as a decimal string. Returns an empty
     * string when the file cannot be opened or read, which leaves the trainTime field of the point
     * empty.
     */
    public static String getTrainTime(String fileName) {
        try (RandomAccessFile oc_record = new RandomAccessFile(fileName, "r")) {
            // Skips the 4-byte head and the 1-byte version to reach the timestamp at offset 5.
            // This runs once per added point, so the file is opened again each time.
            oc_record.seek(HEAD_LENGTH + VERSION_LENGTH);
            byte[] timeba = new byte[TIMESTAMP_LENGTH];
            oc_record.readFully(timeba);
            long trainTime = LocationUtils.getLongFrom8Ba(timeba);
            return Long.toString(trainTime);
        } catch (Exception e) {
            LogUtils.d(TAG + "getFileTrainTime exception: " + e.getMessage());
        }
        return "";
    }

}
