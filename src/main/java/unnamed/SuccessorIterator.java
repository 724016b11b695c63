/*
 * Read-only iterator that yields a seed element, then each value that computeNext derives from the
 * previous one, stopping at the first null. A null seed gives an empty iterator.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;

import java.util.NoSuchElementException;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

@GwtCompatible
public abstract class SuccessorIterator<T> extends com.google.common.collect.UnmodifiableIterator<T> {

    @NullableDecl
    private T current;

    protected SuccessorIterator(@NullableDecl T t) {
        this.current = t;
    }

    protected abstract @NullableDecl
    T computeNext(T t);

    public final boolean hasNext() {
        return this.current != null;
    }

    public final T next() {
        boolean hasNext = hasNext();
        if (hasNext) {
            try {
                return this.current;
            } finally {
                // The finally block runs after the current element has been captured for return,
                // so next yields that element and only then computes its successor.
                this.current = computeNext(this.current);
            }
        } else {
            throw new NoSuchElementException();
        }
    }
}
