package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.annotations.GwtCompatible;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

/**
 * 使用分隔符拼接对象
 */
@GwtCompatible
public class DelimitedJoiner {
  /**
   * Returns a joiner which automatically places {@code separator} between consecutive elements.
   */
  public static DelimitedJoiner onChar(char separator) {
    // onChar(',').joinArray(new Object[]{1, "a"}) gives "1,a".
    return new DelimitedJoiner(String.valueOf(separator));
  }

  /**
   * Returns a joiner which automatically places {@code separator} between consecutive elements.
   *
   * @throws NullPointerException if {@code separator} is null
   */
  public static DelimitedJoiner onString(String separator) {
    return new DelimitedJoiner(separator);
  }

  private final String separator;

  private DelimitedJoiner(String separator) {
    this.separator = Preconditions.checkNotNull(separator);
  }

  /**
   * Used by useForNull so the derived joiner keeps the same separator.
   */
  private DelimitedJoiner(DelimitedJoiner prototype) {
    this.separator = prototype.separator;
  }

  public final String joinIterable(Iterable<?> iterable) {
    return joinIterator(iterable.iterator());
  }

  public final String joinIterator(Iterator<?> parts) {
    return appendToBuilder(new StringBuilder(), parts).toString();
  }

  public final String joinArray(Object[] parts) {
    // Arrays.asList wraps the array without copying, so it is read at join time.
    return joinIterable(Arrays.asList(parts));
  }

  @CanIgnoreReturnValue
  public <A extends Appendable> A appendTo(A appendable, Iterator<?> parts) throws IOException {
    Preconditions.checkNotNull(appendable);
    if (parts.hasNext()) {
      appendable.append(toCharSequence(parts.next()));
      while (parts.hasNext()) {
        appendable.append(separator);
        appendable.append(toCharSequence(parts.next()));
      }
    }
    return appendable;
  }

  /** Appends {@code parts} to {@code builder}; a {@link StringBuilder} never throws {@link IOException}. */
  @CanIgnoreReturnValue
  public final StringBuilder appendToBuilder(StringBuilder builder, Iterator<?> parts) {
    try {
      this.appendTo(builder, parts);
    } catch (IOException impossible) {
      throw new AssertionError(impossible);
    }
    return builder;
  }

  /**
   * Null is rejected by the checkNotNull here unless useForNull replaced this method. CharSequence
   * values are passed through; other values use toString.
   */
  CharSequence toCharSequence(Object part) {
    Preconditions.checkNotNull(part);
    return (part instanceof CharSequence) ? (CharSequence) part : part.toString();
  }

  /**
   * Specify the object to be used in place of {@code null} elements, and returns a new instance.
   *
   * @throws NullPointerException if {@code nullText} is null
   */
  public DelimitedJoiner useForNull(String nullText) {
    Preconditions.checkNotNull(nullText);
    // Null elements become nullText. Calling useForNull again on the result throws
    // UnsupportedOperationException.
    return new DelimitedJoiner(this) {
      @Override
      CharSequence toCharSequence(@NullableDecl Object part) {
        return (part == null) ? nullText : DelimitedJoiner.this.toCharSequence(part);
      }

      @Override
      public DelimitedJoiner useForNull(String doNotAccept) {
        throw new UnsupportedOperationException("already specified useForNull");
      }
    };
  }

}
