package unnamed;

import com.meituan.android.edfu.camerainterface.camera.PictureSize;

/**
 * The camera preview size of the card scan page, as its presenter last set it; until then the
 * 16:9 portrait size the page asks the camera for.
 */
public class PreviewConfig {

    public static volatile PictureSize previewSize = new PictureSize(720, 1280);
}
