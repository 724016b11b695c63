package unnamed;

import com.dianping.video.videofilter.gpuimage.Rotation;
import com.meituan.doraemon.api.media.camera.TextureRotationUtil;
import com.meituan.doraemon.api.media.camera.VertexCoordinates;

/**
 * The full-screen quad of the GL renderers and the texture coordinates of its corners, in the
 * order bottom-left, bottom-right, top-left, top-right.
 */
public final class TextureCoords {
    public static final float[] CUBE_VERTICES = VertexCoordinates.CUBE;
    /** The picture upright, neither turned nor mirrored. */
    public static final float[] BASE_COORDS = TextureRotationUtil.TEXTURE_NO_ROTATION;

    private TextureCoords() {
    }

    /** A new array of the corners' coordinates for a picture turned by rotation and mirrored. */
    public static float[] getRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        return TextureRotationUtil.getRotation(rotation, flipHorizontal, flipVertical);
    }
}
