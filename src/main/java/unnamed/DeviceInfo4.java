/*
 * Builds one XML-style string describing the running device from the platform Build fields. The
 * values are read once per call and nested into a fixed chain of elements.
 */
package unnamed;

import android.os.Build;

public class DeviceInfo4 {
    static {
        com.meituan.android.paladin.a.c(-2952993840085102699L);
    }

    public static String getDeviceInfo() {
        String display = Build.DISPLAY;
        String brand = Build.MANUFACTURER;
        String model = Build.MODEL;
        String releaseVersion = Build.VERSION.RELEASE;
        String incrementalVersion = Build.VERSION.INCREMENTAL;

        StringBuilder deviceInfo = new StringBuilder();
        // Each element opens inside the previous one and carries its value in a name attribute,
        // with DISPLAY innermost. The closing tags then run in reverse order, giving deviceinfo >
        // MANUFACTURER > MODEL > VERSION_RELEASE > VERSION_INCREMENTAL > DISPLAY. Values go in
        // exactly as Build reports them.
        deviceInfo.append("<deviceinfo>")
                .append("<MANUFACTURER name=\"")
                .append(brand).append("\">")
                .append("<MODEL name=\"").append(model)
                .append("\">").append("<VERSION_RELEASE name=\"")
                .append(releaseVersion)
                .append("\">")
                .append("<VERSION_INCREMENTAL name=\"")
                .append(incrementalVersion)
                .append("\">")
                .append("<DISPLAY name=\"")
                .append(display)
                .append("\"></DISPLAY></VERSION_INCREMENTAL>")
                .append("</VERSION_RELEASE></MODEL>")
                .append("</MANUFACTURER></deviceinfo>");

        return deviceInfo.toString();
    }
}
