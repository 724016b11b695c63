/*
 * Combines a standard Future of R with an ImageTarget of R.
 */
package unnamed;

import java.util.concurrent.Future;

public interface PreloadFuture<R> extends Future<R>, ImageTarget<R> {
}
