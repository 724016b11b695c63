package unnamed;

import android.graphics.Path;

/**
 * Content that also exposes its geometry as an android.graphics.Path.
 */
interface PathProvider extends Content {

    Path getPath();

}
