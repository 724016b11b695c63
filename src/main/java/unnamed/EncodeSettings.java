/*
 * Mutable holder for video encoder parameters: an enabled flag, frame size, bit rate, frame rate
 * and iFrameInterval.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public class EncodeSettings {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean enabled;
    public int width;
    public int height;
    public int bitRate;
    public int frameRate;
    public int iFrameInterval;

}
