/*
 * Keeps one T, marked @NotNull, in a protected final field set once by the constructor.
 */
package unnamed;

import com.drew.lang.annotations.NotNull;

public class MetadataHolder<T extends com.drew.metadata.a>
{
    @NotNull
    protected final T metadata;

    public MetadataHolder(@NotNull T metadata) {
        this.metadata = metadata;
    }
}
