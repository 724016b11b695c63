// Stand-in for a class of the AcFun danmaku-mask library (tv.acfun.core.player.mask), which is not
// served: its resource helpers, which read a mask's vtt index, download files and clear the cache.
package tv.acfun.core.player.mask.cache;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import kotlin.ranges.LongRange;
import tv.acfun.core.player.mask.data.MaskResolution;
import tv.acfun.core.player.mask.model.MaskPacketInfo;
import tv.acfun.core.player.mask.model.MaskResourceInfo;

public final class ResourceUtil {
    private static final int TIMEOUT_MS = 10_000;
    private static final String VTT_FILE = "mask.vtt";

    /** Told how a vtt download ended; file is the downloaded copy, or null on failure. */
    public interface VttDownloadCallback {
        void onResult(boolean success, File file);
    }

    private ResourceUtil() {
    }

    /** Drops the mask packets held in memory. */
    public static void clearCache() {
        MaskMemoryCache.clear();
    }

    /**
     * Reads a mask's vtt index: "WEBVTT", then "key: value" header lines (version, compressed,
     * frameCount, resolution as WIDTHxHEIGHT, packageDuration in ms) up to a blank line, then one
     * cue a packet: an optional id line, "start --> end" (hh:mm:ss.mmm or mm:ss.mmm, end inclusive)
     * and the packet's URL, absolute or relative to vttUrl. Null when the stream is no vtt.
     */
    public static MaskResourceInfo parseResourceInfo(String videoId, InputStream stream, String vttUrl) throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))) {
            String line = reader.readLine();
            if (line == null || !line.replace("\uFEFF", "").trim().startsWith("WEBVTT")) {
                return null;
            }
            Map<String, Object> fields = new HashMap<>();
            while ((line = reader.readLine()) != null && !line.trim().isEmpty()) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    putField(fields, line.substring(0, colon).trim(), line.substring(colon + 1).trim());
                }
            }
            Map<LongRange, MaskPacketInfo> packets = new LinkedHashMap<>();
            LongRange range = null;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty()) {
                    range = null;
                } else if (line.contains("-->")) {
                    String[] times = line.split("-->");
                    range = new LongRange(parseTime(times[0]), parseTime(times[1].trim().split("\\s+")[0]));
                } else if (range != null) {
                    packets.put(range, new MaskPacketInfo(videoId, resolve(vttUrl, line), range));
                    range = null;
                }
            }
            return new MaskResourceInfo(videoId, fields, packets);
        }
    }

    private static void putField(Map<String, Object> fields, String key, String value) {
        try {
            switch (key) {
                case "version":
                case "frameCount":
                    fields.put(key, Integer.parseInt(value));
                    break;
                case "compressed":
                    fields.put(key, Boolean.parseBoolean(value));
                    break;
                case "packageDuration":
                    fields.put(key, Long.parseLong(value));
                    break;
                case "resolution":
                    String[] size = value.toLowerCase(Locale.ROOT).split("x");
                    fields.put(key, new MaskResolution(Float.parseFloat(size[0].trim()), Float.parseFloat(size[1].trim())));
                    break;
                default:
                    fields.put(key, value);
            }
        } catch (RuntimeException e) {
            // A malformed value stays unset, which makes the resource info invalid.
        }
    }

    /** Milliseconds of "hh:mm:ss.mmm" or "mm:ss.mmm". */
    static long parseTime(String text) {
        String[] parts = text.trim().split(":");
        long millis = 0;
        for (int i = 0; i < parts.length - 1; i++) {
            millis = millis * 60 + Long.parseLong(parts[i]);
        }
        double seconds = Double.parseDouble(parts[parts.length - 1]);
        return millis * 60_000 + Math.round(seconds * 1000);
    }

    private static String resolve(String baseUrl, String url) {
        if (baseUrl == null || url.contains("://")) {
            return url;
        }
        try {
            return URI.create(baseUrl).resolve(url).toString();
        } catch (IllegalArgumentException e) {
            return url;
        }
    }

    /** Downloads the vtt into the video's disk cache, then tells callback, on this thread. */
    public static void downloadVttContent(String videoId, String url, VttDownloadCallback callback) {
        File file = null;
        try {
            byte[] content = download(url);
            file = MaskDiskCache.write(videoId, VTT_FILE, content);
        } catch (IOException e) {
            file = null;
        }
        callback.onResult(file != null, file);
    }

    /** The body of a GET of url; an HTTP error status is an IOException. */
    public static byte[] download(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            }
        } finally {
            connection.disconnect();
        }
    }
}
