package unnamed;

import com.meituan.android.knb.protocol.KnbError;

/**
 * Whether the KNB container may load a URL, and if not, why (the error is null when allowed).
 */
public class LoadResult {

    private final boolean allowed;
    private final KnbError error;

    public LoadResult(boolean allowed, KnbError error) {
        this.allowed = allowed;
        this.error = error;
    }

    public boolean isAllowed() {
        return allowed;
    }

    public KnbError getError() {
        return error;
    }
}
