package unnamed;

/**
 * Receives the picture PhotoPicker got from the camera or the album.
 */
public interface PhotoCallback {
    void onResult(PhotoResult result);
}
