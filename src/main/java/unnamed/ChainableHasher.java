/*
 * A primitive sink that also takes any object through a Funnel, returns itself so calls can be
 * chained, and yields a HashCode from hasher().
 */
package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.hash.Funnel;
import com.google.common.hash.HashCode;
import com.google.common.hash.PrimitiveSink;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

@Beta
@CanIgnoreReturnValue
public interface ChainableHasher extends PrimitiveSink {
    <T> ChainableHasher putObject(T instance, Funnel<? super T> funnel);

    HashCode hasher();
}
