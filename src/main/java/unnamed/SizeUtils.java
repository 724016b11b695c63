package unnamed;

import android.graphics.Point;

import com.meituan.android.edfu.camerainterface.camera.PictureSize;

/**
 * Size conversions for the card scanner.
 */
public class SizeUtils {

    /**
     * The size as a point: x the width, y the height; (0, 0) for none.
     */
    public static Point getSize(PictureSize size) {
        if (size == null) {
            return new Point(0, 0);
        }
        return new Point(size.getWidth(), size.getHeight());
    }
}
