/*
 * Abstract base for a source that puts content into an OpenGL texture identified by key.
 * Subclasses implement load to start fetching content, setTimestamp to choose what to show, and
 * renderTexture to make the texture and pass it to the RenderListener. The listener, executor,
 * Surface and SurfaceTexture are public state set from outside, and release deletes the texture
 * once.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.media.MediaFormat;
import android.opengl.GLES20;
import android.view.Surface;

import java.util.concurrent.ThreadPoolExecutor;

public abstract class BaseTextureSource {


    /**
     * -1 means no texture exists yet; ImageTexture checks for it so it uploads only once.
     */
    public int textureId = -1;
    public String path, key;
    public boolean released;

    public Surface surface;
    public RenderListener renderListener;
    public ThreadPoolExecutor executor;
    public SurfaceTexture surfaceTexture;

    public BaseTextureSource(String path, String key) {
        this.path = path;
        this.key = key;
    }

    public abstract void load();

    public abstract void setTimestamp(long timestamp);

    public void seekTo(long timestamp, boolean needCallBack) {
    }

    public void setRenderListener(RenderListener renderListener) {
        this.renderListener = renderListener;
    }

    public void setExecutor(ThreadPoolExecutor executor) {
        this.executor = executor;
    }

    public abstract void renderTexture();

    /**
     * The released flag makes repeat calls return early, so glDeleteTextures runs at most once;
     * the calling thread needs a current GL context.
     */
    public void release() {

        if (released) {
            return;
        }
        released = true;
        GLES20.glDeleteTextures(1, new int[]{textureId}, 0);

    }

    /**
     * With no SurfaceTexture the array is left exactly as the caller passed it.
     */
    public void copyTransformMatrix(float[] stSMatrix) {
        if (surfaceTexture != null) {
            surfaceTexture.getTransformMatrix(stSMatrix);
        }
    }

    public interface RenderListener {

        void doRender(String key, int textureId, long timestamp );

        void onFormatChanged(String key, MediaFormat format);

        void onParseEnd(String key);

        void onRenderInfo(String key, int width, int height, int rotation, int fps, long frameSize, long bitrate);
    }
}
