/*
 * Holds an image's fixed size, url, name and path, plus a bitmap that starts null until setBitmap
 * supplies one.
 */
package unnamed;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;

public class ImageDescriptor {
    @Nullable
    private Bitmap bitmap;
    private final int width;
    private final int height;
    private final String url;
    private final String name;
    private final String path;

    /**
     * RestrictTo LIBRARY marks the constructor for use inside the same library only, and lint
     * flags outside callers.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public ImageDescriptor(int width, int height, String url, String name,  String path) {
        this.width = width;
        this.height = height;
        this.url = url;
        this.name = name;
        this.path = path;
    }

    @Nullable
    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public void setBitmap(@Nullable final Bitmap bitmap) {
        this.bitmap = bitmap;
    }

}
