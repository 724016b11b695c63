package unnamed;

import android.view.Surface;
import android.view.SurfaceHolder;

/**
 * A video player as a display hands it its output: the surface or surface holder it draws into,
 * and the player's options by category, name and value.
 */
public interface LoadResult2 {
    void setSurface(Surface surface);

    void setDisplay(SurfaceHolder holder);

    void setOption(int category, String name, long value);
}
