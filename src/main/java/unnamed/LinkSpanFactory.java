/*
 * Creates a Markwon LinkSpan for each link, taking the link from the CoreProps.e entry in the
 * configuration and the other two constructor arguments from props.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import io.noties.markwon.core.CoreProps;
import io.noties.markwon.core.spans.LinkSpan;

public class LinkSpanFactory implements SpanFactory {
    @Override
    @Nullable
    public Object create(@NonNull io.noties.markwon.e props, @NonNull KeyValueStore4 configuration) {
        return new LinkSpan(props.c(), CoreProps.e.d(configuration), props.a());
    }
}
