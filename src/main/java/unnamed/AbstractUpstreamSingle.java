/*
 * Base for sources built on a single upstream Source, which the constructor requires to be
 * non-null.
 */
package unnamed;

import io.reactivex.internal.functions.ObjectHelper;

abstract class AbstractUpstreamSingle<T, R> extends Source<R> {

    protected final Source<T> upstream;

    AbstractUpstreamSingle(Source<T> source) {
        this.upstream = ObjectHelper.requireNonNull(source, "source is null");
    }
}
