package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Iterator;

/** An iterator supporting a "peek" operation that examines the next element without removing it. */
@GwtCompatible
public interface PeekableIterator<E> extends Iterator<E> {
  /**
   * Redeclared so callers may call next() just to advance, dropping the element already seen
   * through peek().
   */
  @Override
  @CanIgnoreReturnValue
  E next();

  /**
   * Returns the next element in the iteration, without advancing the iteration.
   */
  E peek();
}
