/*
 * Options value in which each withX method returns a modified copy made by the copy constructor
 * and leaves the receiver unchanged. Copies share the same payload array and drop the marked flag,
 * and freeze produces a frozen copy. equals and hashCode cover every field, comparing payload by
 * content.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.Arrays;

public final class ImmutableOptions {
  /**
   * Shared instance with type 0 and enabled set; frozen, marked, mask and payload keep their
   * defaults.
   */
  public static final ImmutableOptions EMPTY = new ImmutableOptions().withType(0).withEnabled();

  public boolean marked;

  public int type;

  public boolean enabled;

  public boolean frozen;

  public byte mask;
  public byte[] payload;

    static {
        new ImmutableOptions().withType(1).withEnabled();
        new ImmutableOptions().withType(2).withEnabled();
        new ImmutableOptions().marked = true;
        ImmutableOptions base = new ImmutableOptions();
        ImmutableOptions frozenCopy = new ImmutableOptions(base);
        frozenCopy.frozen = true;
        ImmutableOptions typed = frozenCopy.withType(2);
        typed.withType(2);
        typed.withType(1);
        typed.withType(0);
    }

    /**
     * Returns a frozen copy unless this instance is already frozen or has a non-zero mask.
     */
    public final ImmutableOptions freeze() {
        // A non-zero mask makes freeze return the receiver itself even when it is not frozen, so
        // the result is not guaranteed to be frozen.
        if (!frozen && mask == 0) {
            ImmutableOptions result = new ImmutableOptions(this);
            result.frozen = true;
            return result;
        } else {
            return this;
        }
    }

  public ImmutableOptions() {
    type = 2;
  }

  // Does not copy the marked flag.
  public ImmutableOptions(ImmutableOptions copyFrom) {
    type = copyFrom.type;
    enabled = copyFrom.enabled;
    frozen = copyFrom.frozen;
    mask = copyFrom.mask;
    // Assigns the array reference, so writes to payload elements are seen by the source and by
    // every copy.
    payload = copyFrom.payload;
  }

  /**
   * Because it goes through the copy constructor, the result always has marked false, so a marked
   * instance never equals its withEnabled or withType result.
   */
  public final ImmutableOptions withEnabled() {
    ImmutableOptions result = new ImmutableOptions(this);
    result.enabled = true;
    return result;
  }

  public final ImmutableOptions withType(int type) {
    ImmutableOptions result = new ImmutableOptions(this);
    result.type = type;
    return result;
  }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (obj == this) return true;
        if (obj instanceof ImmutableOptions) {
            ImmutableOptions other = (ImmutableOptions)obj;
            boolean b;
            if (type != other.type)
                b = false;
            else if (enabled != other.enabled)
                b = false;
            else if (frozen != other.frozen)
                b = false;
            else if (mask != other.mask)
                b = false;
            else if (!Arrays.equals(payload, other.payload))
                b = false;
            else
                b = marked == other.marked;
            return b;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Starts from type + 1147 and folds in each field with multiplier 37, letting int
        // arithmetic wrap; booleans add 1 when false and 0 when true, and payload uses
        // Arrays.hashCode so equal contents hash alike, matching equals.
        int hash = type + 1147;
        hash = 37 * hash + (!enabled ? 1 : 0);
        hash = 37 * hash + (!frozen ? 1 : 0);
        hash = 37 * hash + mask;
        hash = 37 * hash + Arrays.hashCode(payload);
        hash = 37 * hash + (!marked ? 1 : 0);
        return hash;
    }
}
