package unnamed;

import java.io.File;

/**
 * A file handed on as a decoded resource, unchanged.
 */
public class FileResource extends SimpleResource<File> {

    public FileResource(File file) {
        super(file);
    }
}
