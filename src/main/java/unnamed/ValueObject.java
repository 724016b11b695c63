/*
 * Final class that overrides equals and hashCode, and equals returns false for null or any
 * non-ValueObject argument.
 */
package unnamed;

public final class ValueObject {

    @Override
    public final boolean equals(final Object obj) {
        if (obj == null || !(obj instanceof ValueObject)) {
            return false;
        }
        final ValueObject other = (ValueObject) obj;
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
