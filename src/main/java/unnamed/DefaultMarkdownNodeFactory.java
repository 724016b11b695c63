/*
 * Returns a new MarkdownSpan on every getSpans call and ignores both the configuration and the
 * props passed in.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import io.noties.markwon.MarkwonConfiguration;

public class DefaultMarkdownNodeFactory implements SpanFactory {
  @Override
  public @Nullable Object getSpans(@NonNull MarkwonConfiguration configuration, @NonNull KeyValueStore4 props) {
    return new MarkdownSpan();
  }
}
