package unnamed;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

/**
 * Plain data holder: a bitmap plus its orientation flags, rotation and geometry rects.
 */
public class FrameSnapshot {

    public Bitmap bitmap;
    //是否翻转
    public boolean flipped;
    //是否镜像
    public boolean mirrored;
    public int rotation;
    public Rect cropRect;
    public Rect srcRect;
    public Rect dstRect;
    public Point offset;
    /** True while the tile's bitmap is still being decoded; the region decoder clears it once set. */
    public boolean loading = true;
}
