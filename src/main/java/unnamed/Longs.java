/*
 * Static helpers for primitive longs: comparison, hashing, big-endian byte assembly and copying a
 * collection of numbers into a long[]. LongArrayView is a fixed-size List<Long> over the slice
 * [start, end) of a shared long[]; reads and writes go straight to that array, and toLongArray
 * copies just the slice when handed such a view instead of unboxing element by element.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

/**
 * Static utility methods pertaining to {@code long} primitives.
 */
@GwtCompatible
public final class Longs {

  public static int compareLongs(long a, long b) {
    // Comparing directly gives -1, 0 or 1 for any pair, where a subtraction could overflow, e.g.
    // compareLongs(Long.MIN_VALUE, 1) is -1.
    return a < b ? -1 : a > b ? 1 : 0;
  }

  @GwtCompatible
  private static class LongArrayView extends AbstractList<Long> implements RandomAccess, Serializable {

    /**
     * Shared, not copied: set writes through to this array, so other views over it see the change;
     * the view covers start inclusive to end exclusive.
     */
    final long[] array;

    final int start;

    final int end;

    private static final long serialVersionUID = 0;

    LongArrayView(long[] array, int start, int end) {
      this.array = array;
      this.start = start;
      this.end = end;
    }

    public int size() {
      return end - start;
    }

    public boolean isEmpty() {
      // Views are only built by subList when fromIndex < toIndex, since it returns an empty list
      // otherwise, so a view always holds at least one element; toString also reads array[start]
      // unguarded on that basis.
      return false;
    }

    public Long get(int index) {
      com.google.common.base.Preconditions.checkElementIndex(index, size());
      return array[start + index];
    }

    public Long set(int index, Long element) {
      com.google.common.base.Preconditions.checkElementIndex(index, size());
      long oldValue = array[start + index];
      // A null element is rejected before the array is touched, since a long slot cannot hold
      // null.
      array[start + index] = com.google.common.base.Preconditions.checkNotNull(element);
      return oldValue;
    }

    public boolean equals(@NullableDecl Object object) {
      if (object == this) {
        return true;
      }
      // Two views compare element by element over their own slices, e.g. [1, 2] at offset 3 of one
      // array equals [1, 2] at offset 0 of another; any other List falls back to AbstractList's
      // comparison.
      if (object instanceof LongArrayView) {
        LongArrayView that = (LongArrayView) object;
        int size = size();
        if (that.size() != size) {
          return false;
        }
        for (int i = 0; i < size; ++i) {
          if (array[start + i] != that.array[that.start + i]) {
            return false;
          }
        }
        return true;
      }
      return super.equals(object);
    }

    public int hashCode() {
      int result = 1;
      for (int i = start; i < end; ++i) {
        // Same 31-based formula as List.hashCode, with hashLong giving each value's hash, so the
        // result matches an ArrayList of the same values.
        result = 31 * result + Longs.hashLong(array[i]);
      }
      return result;
    }

    public int indexOf(Object target) {
      if (target instanceof Long) {
        int i = Longs.indexOf2(array, (Long) target, start, end);
        if (i >= 0) {
          // The search returns an index into the backing array; subtracting start makes it
          // relative to the view, e.g. a match at 7 in a view starting at 5 gives 2.
          return i - start;
        }
      }
      return -1;
    }

    public int lastIndexOf(Object target) {
      if (target instanceof Long) {
        int i = Longs.lastIndexOf2(array, (Long) target, start, end);
        if (i >= 0) {
          return i - start;
        }
      }
      return -1;
    }

    public List<Long> subList(int fromIndex, int toIndex) {
      com.google.common.base.Preconditions.checkPositionIndexes(fromIndex, toIndex, size());
      if (fromIndex == toIndex) {
        return Collections.emptyList();
      }
      return new LongArrayView(array, start + fromIndex, start + toIndex);
    }

    public String toString() {
      StringBuilder builder = new StringBuilder(size() * 10);
      builder.append('[').append(array[start]);
      for (int i = start + 1; i < end; ++i) {
        builder.append(", ").append(array[i]);
      }
      return builder.append(']').toString();
    }

    public boolean contains(Object target) {
      return (target instanceof Long) && Longs.indexOf2(array, (Long) target, start, end) != -1;
    }

    long[] copyToArray() {
      return Arrays.copyOfRange(array, start, end);
    }
  }

  private Longs() {}

  public static long[] toLongArray(Collection<? extends Number> collection) {
    if (collection instanceof LongArrayView) {
      return ((LongArrayView) collection).copyToArray();
    }

    Object[] boxedArray = collection.toArray();
    int len = boxedArray.length;
    long[] array = new long[len];
    for (int i = 0; i < len; i++) {
      // rejects null elements
      array[i] = ((Number) com.google.common.base.Preconditions.checkNotNull(boxedArray[i])).longValue();
    }
    return array;
  }

  public static long bytesToLong(
      byte b1, byte b2, byte b3, byte b4, byte b5, byte b6, byte b7, byte b8) {
    // Big-endian: b1 is the most significant byte. Masking with 0xFFL stops sign extension, so
    // byte -1 contributes 0xFF rather than all ones; e.g. b7 = 1 and every other byte 0 gives 256.
    return (b1 & 0xFFL) << 56
        | (b2 & 0xFFL) << 48
        | (b3 & 0xFFL) << 40
        | (b4 & 0xFFL) << 32
        | (b5 & 0xFFL) << 24
        | (b6 & 0xFFL) << 16
        | (b7 & 0xFFL) << 8
        | (b8 & 0xFFL);
  }

  public static int hashLong(long value) {
    // Folds the high 32 bits into the low 32 with XOR, e.g. 1L << 32 hashes to 1.
    return (int) (value ^ (value >>> 32));
  }

  private static int indexOf2(long[] array, long target, int start, int end) {
    for (int i = start; i < end; i++) {
      if (array[i] == target) {
        return i;
      }
    }
    return -1;
  }

  private static int lastIndexOf2(long[] array, long target, int start, int end) {
    for (int i = end - 1; i >= start; i--) {
      if (array[i] == target) {
        return i;
      }
    }
    return -1;
  }
}
