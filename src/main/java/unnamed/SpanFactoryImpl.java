/*
 * Ignores the Markwon configuration and props and returns a new RenderedSpan on each call, so no
 * span instance is shared.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class SpanFactoryImpl implements SpanFactory {

    @Nullable
    @Override
    public Object create(@NonNull io.noties.markwon.e configuration, @NonNull KeyValueStore4 props) {
        return new RenderedSpan();
    }
}
