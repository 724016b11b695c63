/*
 * Wraps the source file unchanged in a FileResource; the requested width and height are ignored.
 */
package unnamed;

import java.io.File;

public class FileLoaderFactory implements ResourceLoader<File, File> {
    static {
        com.meituan.android.paladin.a.c(525987319009200184L);
    }

    @Override
    public RecyclableResource<File> load(File src, int width, int height) {
        return new FileResource(src);
    }

    @Override
    public String getId() {
        return "";
    }
}
