package unnamed;

import android.graphics.Rect;

import com.meituan.elsa.effect.constants.CropMode;

/**
 * Draws a texture into the current surface, fitted by a {@link CropMode}, cut to a crop rect,
 * rotated and scaled. Every call runs on the GL thread.
 */
public interface CropProcessor {
    void init();

    void setViewportSize(int width, int height);

    void setInputTexture(GLTexture texture);

    void drawFrame(long timestampMs, boolean flipHorizontal, boolean flipVertical);

    void setRotation(int rotation);

    void setScale(float scaleX, float scaleY, float angle);

    void setCropRect(Rect rect);

    void setCropMode(CropMode mode);

    void release();
}
