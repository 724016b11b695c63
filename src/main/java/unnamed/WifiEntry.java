package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * One Wi-Fi network as seen by the device: its name, its access point's MAC (BSSID) and its signal
 * level. Two entries are the same network when their BSSIDs match.
 */
public class WifiEntry {
    private final String ssid;
    private final String bssid;
    private final int level;

    public WifiEntry(String ssid, String bssid, int level) {
        this.ssid = ssid;
        this.bssid = bssid;
        this.level = level;
    }

    public String getSsid() {
        return ssid;
    }

    public String getBssid() {
        return bssid;
    }

    public int getLevel() {
        return level;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WifiEntry)) {
            return false;
        }
        String other = ((WifiEntry) o).bssid;
        return bssid == null ? other == null : bssid.equalsIgnoreCase(other);
    }

    @Override
    public int hashCode() {
        return bssid == null ? 0 : bssid.toLowerCase().hashCode();
    }

    /**
     * The entries as a JSON array of {ssID, mac, weight}, the form the Wi-Fi upload sends nearby
     * networks in.
     */
    public static String toSummary(List<WifiEntry> entries) {
        JSONArray array = new JSONArray();
        if (entries != null) {
            for (WifiEntry entry : entries) {
                try {
                    JSONObject item = new JSONObject();
                    item.put("ssID", entry.ssid);
                    item.put("mac", entry.bssid);
                    item.put("weight", entry.level);
                    array.put(item);
                } catch (JSONException e) {
                    // a value JSON can't hold leaves that entry out
                }
            }
        }
        return array.toString();
    }
}
