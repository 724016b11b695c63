/*
 * Read-only view of a media item: its identity, source, frames by index, duration, type, size and
 * rotation.
 */
package unnamed;

import android.graphics.Bitmap;

import com.meituan.elsa.enumation.MediaType;

public interface MediaItem {
    public String key();

    public String url();

    public Bitmap getFrame(int frame);

    public int getDuration();

    public MediaType type();

    public int getWidth();

    public int getHeight();

    public int getRotation();
}
