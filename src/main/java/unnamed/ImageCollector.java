/*
 * Keeps one process-wide holder, created lazily, for a list of ImageBin entries, a list of path
 * strings and a count; callers fill it through the setters and read the fields directly.
 */
package unnamed;

import com.meituan.poi.camera.anticheat.ImageBin;

import java.util.ArrayList;

/**
 * photo collector
 */
public class ImageCollector {
    public static final String TAG = ImageCollector.class.getSimpleName();

    public ArrayList<ImageBin> images;
    public ArrayList<String> paths;
    public int count;

    public volatile static ImageCollector instance;

    /**
     * Double-checked locking: the volatile field lets the unlocked null check see a fully built
     * instance, and the second check inside the lock keeps concurrent first callers from creating
     * two.
     */
    public static ImageCollector getInstance() {
        if (instance == null) {
            synchronized (ImageCollector.class) {
                if (instance == null) {
                    instance = new ImageCollector();
                }
            }
        }
        return instance;
    }

    /**
     * Never returns null, because a null list is replaced by a new empty one on first read,
     * including after setImages(null).
     */
    public ArrayList<ImageBin> getImages() {
        if (images == null) {
            images = new ArrayList<>();
        }
        return images;
    }

    public void setPaths(ArrayList<String> combines) {
        this.paths = combines;
    }

    public void setImages(ArrayList<ImageBin> images) {
        this.images = images;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
