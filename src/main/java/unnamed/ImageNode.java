package unnamed;

/**
 * A shadow-rendered node that shows an image. A node taken from the reuse pool has its old source cleared
 * before the new props are applied, so the old image does not show while the new one loads.
 */
public interface ImageNode {
    /** Sets the image source (URL or path); an empty source shows no image. */
    void setSource(String source);

    /** Drops the image shown now. */
    void resetImage();
}
