/*
 * Static helpers for int values: turning a collection of Numbers into an int array, a
 * range-checked and a clamping long-to-int cast, and a three-way compare. The nested
 * IntArrayAsList is a List<Integer> view over an int array between start (inclusive) and end
 * (exclusive). Its search methods use the private indexOf3 and lastIndexOf3 scans and turn the
 * absolute positions they return back into view indices. toArray recognises that view and copies
 * its range directly instead of unboxing each element.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.Preconditions;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

@GwtCompatible
public final class Ints {

  private Ints() {}

  public static int[] toArray(Collection<? extends Number> collection) {
    // An IntArrayAsList already holds primitives, so its range is copied without boxing or
    // per-element checks.
    if (collection instanceof IntArrayAsList) {
      return ((IntArrayAsList) collection).toIntArray();
    }

    // Copies into an array first and sizes the result from it; a null element fails checkNotNull
    // with a NullPointerException.
    Object[] boxedArray = collection.toArray();
    int len = boxedArray.length;
    int[] array = new int[len];
    for (int i = 0; i < len; i++) {
      array[i] = ((Number) Preconditions.checkNotNull(boxedArray[i])).intValue();
    }
    return array;
  }
  
  public static int checkedCast(long value) {
    // Narrowing keeps the low 32 bits, so a value that does not round-trip was out of range:
    // 2147483648L casts to -2147483648, the two differ, and checkArgument throws
    // IllegalArgumentException.
    int result = (int) value;
    Preconditions.checkArgument(result == value, "Out of range: %s", value);
    return result;
  }

  public static int compare(int a, int b) {
    // Uses explicit comparisons rather than a - b, which would overflow for inputs such as
    // Integer.MIN_VALUE and 1.
    return (a < b) ? -1 : ((a > b) ? 1 : 0);
  }

  public static int hashInt(int value) {
    return value;
  }

  /**
   * Linear scan of the half-open range [start, end); returns an absolute array index, or -1 when
   * there is no match.
   */
  private static int indexOf3(int[] array, int target, int start, int end) {
    for (int i = start; i < end; i++) {
      if (array[i] == target) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Scans backwards from end - 1, so the highest matching index in [start, end) is found first.
   */
  private static int lastIndexOf3(int[] array, int target, int start, int end) {
    for (int i = end - 1; i >= start; i--) {
      if (array[i] == target) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Clamps instead of throwing: 3000000000L gives Integer.MAX_VALUE and -3000000000L gives
   * Integer.MIN_VALUE.
   */
  public static int saturatedCast(long value) {
    if (value > Integer.MAX_VALUE) {
      return Integer.MAX_VALUE;
    }
    if (value < Integer.MIN_VALUE) {
      return Integer.MIN_VALUE;
    }
    return (int) value;
  }

  @GwtCompatible
  private static class IntArrayAsList extends AbstractList<Integer>
      implements RandomAccess, Serializable {
    private static final long serialVersionUID = 0L;
    /**
     * Holds the array reference that was passed in, not a copy, so set writes through to it and
     * sub-views share it.
     */
    final int[] array;
    final int start;
    final int end;

    IntArrayAsList(int[] array, int start, int end) {
      this.array = array;
      this.start = start;
      this.end = end;
    }

    @Override
    public int size() {
      return end - start;
    }

    @Override
    public boolean isEmpty() {
      return false;
    }

    @Override
    public Integer get(int index) {
      Preconditions.checkElementIndex(index, size());
      // The index is relative to the view: with start 2, get(0) reads array[2].
      return array[start + index];
    }

    @Override
    public boolean contains(Object target) {
      return (target instanceof Integer) && Ints.indexOf3(array, (Integer) target, start, end) != -1;
    }

    @Override
    public int indexOf(Object target) {
      if (target instanceof Integer) {
        int i = Ints.indexOf3(array, (Integer) target, start, end);
        if (i >= 0) {
          // Converts the absolute match back to a view index: a hit at array[5] with start 2 is
          // returned as 3.
          return i - start;
        }
      }
      return -1;
    }

    @Override
    public int lastIndexOf(Object target) {
      if (target instanceof Integer) {
        int i = Ints.lastIndexOf3(array, (Integer) target, start, end);
        if (i >= 0) {
          return i - start;
        }
      }
      return -1;
    }

    @Override
    public Integer set(int index, Integer element) {
      Preconditions.checkElementIndex(index, size());
      int oldValue = array[start + index];
      // A null element is rejected because the backing array holds primitives; the old value is
      // boxed on return.
      array[start + index] = Preconditions.checkNotNull(element);
      return oldValue;
    }

    @Override
    public List<Integer> subList(int fromIndex, int toIndex) {
      int size = size();
      // Bounds are relative to the view, with toIndex exclusive; an empty range returns the
      // immutable empty list instead of a zero-width view.
      Preconditions.checkPositionIndexes(fromIndex, toIndex, size);
      if (fromIndex == toIndex) {
        return Collections.emptyList();
      }
      // The new view shares the same array, with both bounds shifted by this view's start.
      return new IntArrayAsList(array, start + fromIndex, start + toIndex);
    }

    @Override
    public boolean equals(@NullableDecl Object object) {
      if (object == this) {
        return true;
      }
      // Two array views are compared element by element without boxing; any other object falls
      // back to AbstractList equality.
      if (object instanceof IntArrayAsList) {
        IntArrayAsList that = (IntArrayAsList) object;
        int size = size();
        if (that.size() != size) {
          return false;
        }
        for (int i = 0; i < size; i++) {
          if (array[start + i] != that.array[that.start + i]) {
            return false;
          }
        }
        return true;
      }
      return super.equals(object);
    }

    @Override
    public int hashCode() {
      int result = 1;
      for (int i = start; i < end; i++) {
        // This is the 31-multiplier formula of List.hashCode, and hashInt returns the value
        // itself, as Integer.hashCode does, so the hash matches that of other lists with equal
        // contents.
        result = 31 * result + Ints.hashInt(array[i]);
      }
      return result;
    }

    @Override
    public String toString() {
      // Starts with a capacity of five characters per element.
      StringBuilder builder = new StringBuilder(size() * 5);
      builder.append('[').append(array[start]);
      for (int i = start + 1; i < end; i++) {
        builder.append(", ").append(array[i]);
      }
      return builder.append(']').toString();
    }

    int[] toIntArray() {
      // Returns a new array holding only the view's range.
      return Arrays.copyOfRange(array, start, end);
    }
  }
}
