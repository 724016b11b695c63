/*
 * Holds two helpers: firstNonNull, and ToStringHelper, which builds strings of the form
 * "SimpleName{name=value, value}". ToStringHelper keeps its entries in a singly linked chain of
 * ValueHolder nodes that begins at a sentinel head, with a tail pointer for appending. Every add
 * method appends one node and returns the same helper, so calls can be chained, and toString walks
 * the chain in insertion order. Because omitNullValues stays false, null values print as "null".
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Arrays;
import java.util.Objects;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

@GwtCompatible
public final class MoreObjects {
  private MoreObjects() {
  }

  /**
   * Returns first whenever it is non-null; otherwise second is returned. If both are null, a
   * NullPointerException is thrown with the given message. For example, firstNonNull(null, "a")
   * returns "a".
   */
  public static <T> T firstNonNull(@NullableDecl T first, @NullableDecl T second) {
    if (first != null) {
      return first;
    }
    Objects.requireNonNull(second, "Both parameters are null");
    return second;
  }

  /**
   * The label is the simple name of the runtime class. self must not be null, because getClass is
   * called on it.
   */
  public static ToStringHelper toStringHelper(Object self) {
    return new ToStringHelper(self.getClass().getSimpleName());
  }

  public static final class ToStringHelper {
    /**
     * A sentinel that is never printed; real entries start at head.next.
     */
    private final ValueHolder head = new ValueHolder();
    private final String className;
    private boolean omitNullValues = false;
    /**
     * Starts at the sentinel, so the first addHolder links its node directly after head.
     */
    private ValueHolder tail = head;

    private ToStringHelper(String className) {
      this.className = com.google.common.base.Preconditions.checkNotNull(className);
    }

    /**
     * Primitives are turned into strings right away. For example, addDouble("x", 1.5) stores
     * "1.5".
     */
    @CanIgnoreReturnValue
    public ToStringHelper addDouble(String name, double value) {
      return addNamedValue(name, String.valueOf(value));
    }

    @CanIgnoreReturnValue
    public ToStringHelper addInt(String name, int value) {
      return addNamedValue(name, String.valueOf(value));
    }

    @CanIgnoreReturnValue
    public ToStringHelper addLong(String name, long value) {
      return addNamedValue(name, String.valueOf(value));
    }

    @CanIgnoreReturnValue
    public ToStringHelper addObject(String name, @NullableDecl Object value) {
      return addNamedValue(name, value);
    }

    /**
     * Adds an entry with no name, which prints as just its value, with no "name=" prefix.
     */
    @CanIgnoreReturnValue
    public ToStringHelper addValue(@NullableDecl Object value) {
      return addUnnamedValue(value);
    }

    @Override
    public String toString() {
      boolean omitNullValuesSnapshot = this.omitNullValues;
      StringBuilder builder = new StringBuilder(32);
      builder.append(this.className);
      builder.append('{');
      // Stays empty until the first entry is printed and becomes ", " after that, so skipped null
      // entries never leave a doubled separator.
      String separator = "";
      for (ValueHolder valueHolder = this.head.next; valueHolder != null; valueHolder = valueHolder.next) {
        Object value = valueHolder.value;
        if (!omitNullValuesSnapshot || value != null) {
          builder.append(separator);
          String fieldName = valueHolder.name;
          if (fieldName != null) {
            builder.append(fieldName);
            builder.append('=');
          }
          if (value == null || !value.getClass().isArray()) {
            builder.append(value);
          } else {
            // deepToString of a one-element wrapper also renders primitive arrays; strip the outer brackets
            String arrayString = Arrays.deepToString(new Object[]{value});
            // Example: for an int[] {1, 2}, the wrapper gives "[[1, 2]]", and the characters from
            // 1 up to length-1 give "[1, 2]".
            builder.append(arrayString, 1, arrayString.length() - 1);
          }
          separator = ", ";
        }
      }
      builder.append('}');
      return builder.toString();
    }

    /**
     * Appends in constant time by linking after tail and then moving tail forward, so the order of
     * add calls is the printing order.
     */
    private ValueHolder addHolder() {
      ValueHolder valueHolder = new ValueHolder();
      this.tail.next = valueHolder;
      this.tail = valueHolder;
      return valueHolder;
    }

    private ToStringHelper addUnnamedValue(@NullableDecl Object value) {
      addHolder().value = value;
      return this;
    }

    private ToStringHelper addNamedValue(String name, @NullableDecl Object value) {
      ValueHolder valueHolder = addHolder();
      valueHolder.value = value;
      // A null name makes checkNotNull throw a NullPointerException; unnamed entries go through
      // addUnnamedValue.
      valueHolder.name = com.google.common.base.Preconditions.checkNotNull(name);
      return this;
    }

    private static final class ValueHolder {
      @NullableDecl
      String name;
      @NullableDecl
      Object value;
      @NullableDecl
      ValueHolder next;
    }
  }
}
