package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * What LivePhotoManager.listAllLivePhoto looks through: the image paths to test.
 */
public class LivePhotoQuery {
    public final List<String> paths = new ArrayList<>();

    public LivePhotoQuery() {
    }

    public LivePhotoQuery(List<String> paths) {
        if (paths != null) {
            this.paths.addAll(paths);
        }
    }
}
