package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Watermark description handed with a shop video's address: where (gcj02 coordinates) and when
 * it was taken, as a small XML document.
 */
public class WatermarkUtil {

    public static String buildWatermark(String videoUrl, double latitude, double longitude) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        return "<watermark>"
                + "<video>" + escape(videoUrl) + "</video>"
                + "<text>" + String.format(Locale.US, "%.6f,%.6f", longitude, latitude) + " " + time + "</text>"
                + "</watermark>";
    }

    private static String escape(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
