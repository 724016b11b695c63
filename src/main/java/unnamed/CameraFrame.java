/*
 * Holds one camera frame's raw image with its frame index and start and end times, as public
 * fields with no behavior.
 */
package unnamed;

import com.meituan.android.edfu.edfucamera.argorithm.RawImage;
import com.meituan.robust.ChangeQuickRedirect;

public class CameraFrame {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RawImage rawImage;
    public int frameIndex;
    public long startTime;
    public long endTime;

    static {
        com.meituan.android.paladin.a.c(-2563210826947130665L);
    }
}
