package unnamed;

import android.graphics.Path;

/**
 * A path step named by getMethod and applied to a Path from numeric positions.
 */
public interface PathCommand {
    String getMethod();
    boolean applyPath(Path path, double[] position);
}
