/*
 * Creates a new BaseMarginSpan on each call from a value read off the configuration and an integer
 * property looked up in the props store; no state is kept between calls.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import io.noties.markwon.core.CoreProps;

public class MarkdownListItemFactory implements SpanFactory {
    public MarkdownListItemFactory() {
    }

    @Override
    @Nullable
    public Object createSpan(@NonNull io.noties.markwon.e configuration, @NonNull KeyValueStore4 props) {
        return new BaseMarginSpan(configuration.c(), CoreProps.d.d(props).intValue());
    }
}
