package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Locale;

/**
 * The HDR description of a decoded video: BT.2020 colours and the HLG transfer, and the mastering
 * display's static metadata (MediaFormat.KEY_HDR_STATIC_INFO, CTA-861.3 type 1: primaries and
 * white point in 0.00002 units, luminance in cd/m2, the minimum in 0.0001 cd/m2). A frame is mapped
 * to SDR (HdrFilter) only when it is both BT.2020 and HLG.
 */
public class HdrInfo {
    public boolean bt2020;
    public boolean hlg;
    public boolean enabled;

    /** Red, green, blue and white point, x then y, as chromaticity values. */
    public float[] primaries;
    public float maxMasteringLuminance;
    public float minMasteringLuminance;
    public int maxContentLightLevel;
    public int maxFrameAverageLightLevel;

    public HdrInfo(boolean bt2020, boolean hlg) {
        this.bt2020 = bt2020;
        this.hlg = hlg;
        this.enabled = bt2020 && hlg;
    }

    /** A null or short buffer leaves the metadata unset. */
    public void parseStaticInfo(ByteBuffer staticInfo) {
        if (staticInfo == null || staticInfo.remaining() < 25) {
            return;
        }
        ByteBuffer buffer = staticInfo.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        // The first byte is the descriptor id; only type 1 (id 0) is defined.
        if (buffer.get() != 0) {
            return;
        }
        primaries = new float[8];
        for (int i = 0; i < 8; i++) {
            primaries[i] = (buffer.getShort() & 0xFFFF) * 0.00002f;
        }
        maxMasteringLuminance = buffer.getShort() & 0xFFFF;
        minMasteringLuminance = (buffer.getShort() & 0xFFFF) * 0.0001f;
        maxContentLightLevel = buffer.getShort() & 0xFFFF;
        maxFrameAverageLightLevel = buffer.getShort() & 0xFFFF;
    }

    public String getColorPrimaries() {
        if (primaries == null) {
            return bt2020 ? "BT2020" : "BT709";
        }
        return String.format(Locale.US, "R(%.4f,%.4f) G(%.4f,%.4f) B(%.4f,%.4f) W(%.4f,%.4f) L(%.1f,%.4f) CLL %d FALL %d",
                primaries[0], primaries[1], primaries[2], primaries[3], primaries[4], primaries[5],
                primaries[6], primaries[7], maxMasteringLuminance, minMasteringLuminance,
                maxContentLightLevel, maxFrameAverageLightLevel);
    }
}
