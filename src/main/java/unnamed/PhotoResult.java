package unnamed;

/**
 * A picture PhotoPicker got: the path of its file, null when there is none.
 */
public class PhotoResult {

    private final String path;

    public PhotoResult(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
