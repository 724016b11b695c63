/*
 * Passes every resource through unchanged and returns an empty id. One shared instance is cast to
 * whatever type getInstance is asked for.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;

public class IdentityTransformation<Z> implements ResourceTranscoder<Z, Z> {
    static {
        Paladin.record(5896990055654759038L);
    }

    private static final IdentityTransformation<?> instance = new IdentityTransformation();

    public static <Z> ResourceTranscoder<Z, Z> getInstance() {
        // The unchecked cast works for any Z because transform returns its argument without
        // looking at it.
        return (ResourceTranscoder<Z, Z>) instance;
    }

    @Override
    public RecyclableResource<Z> transform(RecyclableResource<Z> resource) {
        return resource;
    }

    @Override
    public String getId() {
        return "";
    }
}
