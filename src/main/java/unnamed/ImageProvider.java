package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Each lookup takes the same pair of display sizes.
 */
public interface ImageProvider {
  int getWidth(int tDisplaySize, int aDisplaySize);

  int getHeight(int tDisplaySize, int aDisplaySize);

  Drawable getImage(int tDisplaySize, int aDisplaySize);
}
