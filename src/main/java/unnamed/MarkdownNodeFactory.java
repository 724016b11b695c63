/*
 * Returns a new BlockQuoteSpan built from configuration.c() on every call; props is never read.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class MarkdownNodeFactory implements SpanFactory {
    @Nullable
    @Override
    public Object create(@NonNull io.noties.markwon.e configuration,
                         @NonNull KeyValueStore4 props) {
        return new BlockQuoteSpan(configuration.c());
    }
}
